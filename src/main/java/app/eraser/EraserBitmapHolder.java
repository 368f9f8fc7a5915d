/*
 * Lazily created singleton that passes one bitmap between screens. setBitmap stores a mutable copy
 * and recycles the previous one; takeBitmap returns a fresh copy and recycles the stored one.
 * clearBitmap recycles the stored bitmap without returning anything.
 */
package app.eraser;

import android.graphics.Bitmap;

public class EraserBitmapHolder {

    private static EraserBitmapHolder instance;
    private Bitmap bitmap;

    public static EraserBitmapHolder getInstance() {
        if (instance == null)
            instance = new EraserBitmapHolder();
        return instance;
    }

    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null && !this.bitmap.isRecycled())
            this.bitmap.recycle();
        // For a null or recycled argument, the field keeps the bitmap just recycled above, so
        // takeBitmap then returns null.
        if (bitmap != null && !bitmap.isRecycled())
            this.bitmap = bitmap.copy(bitmap.getConfig(), true);
    }

    public Bitmap takeBitmap() {
        Bitmap ret = null;
        // An exception from copy is swallowed, and the result is null.
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                ret = bitmap.copy(bitmap.getConfig(), true);
                bitmap.recycle();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public boolean clearBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // Returns true only when a live bitmap was actually recycled.
            return true;
        }
        return false;
    }
}
