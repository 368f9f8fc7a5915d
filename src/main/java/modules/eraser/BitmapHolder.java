package modules.eraser;

/**
 * app.eraser.BitmapHolder's slots under the name FrameEditActivity uses.
 */
public class BitmapHolder extends app.eraser.BitmapHolder {
}
