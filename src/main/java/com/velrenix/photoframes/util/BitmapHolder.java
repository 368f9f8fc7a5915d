package com.velrenix.photoframes.util;

import android.graphics.Bitmap;

/**
 * Lazily created single shared instance.
 */
public class BitmapHolder {

    private Bitmap bitmap;

    public static BitmapHolder instance;

    public static BitmapHolder getInstance(){
        if (instance==null)
            instance = new BitmapHolder();
        return instance;
    }

    /**
     * Returns a mutable copy and recycles the held bitmap, so a second call returns null; any
     * failure also yields null.
     */
    public Bitmap takeBitmap(boolean removeBitmap, boolean mutable){
        Bitmap outputBitmap = null;
        try {
            if (bitmap != null  && !bitmap.isRecycled()) {
                outputBitmap = bitmap.copy(bitmap.getConfig(), true);
                bitmap.recycle();
            }
        }catch (Exception ignored){

        }
        return outputBitmap;
    }
}
