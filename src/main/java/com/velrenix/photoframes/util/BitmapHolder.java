/*
 * Process-wide holder, created lazily, that passes one bitmap between parts of the app.
 */
package com.velrenix.photoframes.util;

import android.graphics.Bitmap;

public class BitmapHolder {

    private Bitmap bitmap;

    public static BitmapHolder instance;

    public static BitmapHolder getInstance(){
        if (instance==null)
            instance = new BitmapHolder();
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
     * Returns a mutable copy of the held bitmap and recycles the held one, so a second call
     * returns null. The result is also null when nothing is held or the copy throws.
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
