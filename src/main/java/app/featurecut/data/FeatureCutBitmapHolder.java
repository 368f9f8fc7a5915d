package app.featurecut.data;

import com.velrenix.photoframes.util.BitmapHolder;

/**
 * Hands the picture to the free-hand cut screen and its result back, in a slot of its own.
 */
public class FeatureCutBitmapHolder extends BitmapHolder {

    private static FeatureCutBitmapHolder instance;

    public static FeatureCutBitmapHolder getInstance() {
        if (instance == null)
            instance = new FeatureCutBitmapHolder();
        return instance;
    }
}
