package app.eraser;

import android.graphics.Bitmap;

/**
 * Static slots for an input bitmap and an output bitmap, null until assigned.
 */
public class BitmapHolder {

    public static Bitmap inputBitmap;

    public static Bitmap outputBitmap;
}
