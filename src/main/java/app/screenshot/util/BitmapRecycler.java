package app.screenshot.util;

import android.graphics.Bitmap;

/**
 * Hands the picture to the capture screen and its result back, and frees bitmaps no longer shown.
 */
public class BitmapRecycler {

    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Keeps a copy, so the caller still owns its bitmap; the previous one is recycled.
     */
    public static void setBitmap(Bitmap newBitmap) {
        recycle(bitmap);
        bitmap = newBitmap == null || newBitmap.isRecycled() ? null : newBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static void recycle(Bitmap oldBitmap) {
        if (oldBitmap != null && !oldBitmap.isRecycled())
            oldBitmap.recycle();
    }
}
