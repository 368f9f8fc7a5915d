package app.featurecut.data;

import android.graphics.Bitmap;

/**
 * Hands the picture to the free-hand cut screen and its result back.
 */
public class FeatureCutBitmapHolder {

    private static FeatureCutBitmapHolder instance;
    private Bitmap bitmap;

    public static FeatureCutBitmapHolder getInstance() {
        if (instance == null)
            instance = new FeatureCutBitmapHolder();
        return instance;
    }

    /**
     * Keeps a copy, so the caller still owns its bitmap; the previous one is recycled.
     */
    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null && !this.bitmap.isRecycled())
            this.bitmap.recycle();
        this.bitmap = bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Returns a copy, or null when nothing is held; removeBitmap also recycles and forgets the held
     * one.
     */
    public Bitmap takeBitmap(boolean removeBitmap, boolean mutable) {
        if (bitmap == null || bitmap.isRecycled())
            return null;
        Bitmap ret = bitmap.copy(Bitmap.Config.ARGB_8888, mutable);
        if (removeBitmap) {
            bitmap.recycle();
            bitmap = null;
        }
        return ret;
    }
}
