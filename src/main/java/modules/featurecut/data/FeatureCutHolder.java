package modules.featurecut.data;

import app.featurecut.data.FeatureCutBitmapHolder;

/**
 * FeatureCutBitmapHolder under the name FrameEditActivity uses.
 */
public class FeatureCutHolder extends FeatureCutBitmapHolder {
}
