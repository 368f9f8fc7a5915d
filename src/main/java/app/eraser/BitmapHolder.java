package app.eraser;

import android.graphics.Bitmap;

/**
 * Static slots for an input bitmap and an output bitmap, null until assigned. cachedMask is the
 * picture EraserActivity edits and cachedImage the frame it can show behind it.
 */
public class BitmapHolder {

    public static Bitmap cachedMask;

    public static Bitmap cachedImage;

    public static Bitmap inputBitmap;

    public static Bitmap outputBitmap;
}
