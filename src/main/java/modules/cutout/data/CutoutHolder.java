package modules.cutout.data;

import android.graphics.Bitmap;

/**
 * Hands the picture to the cut-out screen and its result back.
 */
public class CutoutHolder {

    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Keeps a copy, so the caller still owns its bitmap; the previous one is recycled.
     */
    public static void setBitmap(Bitmap newBitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = newBitmap == null || newBitmap.isRecycled() ? null : newBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
