package com.beldarex;

import android.graphics.Bitmap;

/**
 * Single process-wide bitmap slot; creation in getInstance is lazy and unsynchronized.
 */
public class BitmapCache {
    private static BitmapCache instance;
    private Bitmap bitmap;

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /** The cache takes the bitmap over; takeBitmap or recycleBitmap recycles it later. */
    public void setBitmap(Bitmap bitmap) {
        recycleBitmap();
        this.bitmap = bitmap;
    }

    public void recycleBitmap() {
        // Null and already recycled bitmaps are skipped, and any exception from recycle is
        // ignored.
        try {
            if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                this.bitmap.recycle();
            }
        } catch (Exception e) {
        }
    }

    /** Returns a mutable copy of the cached bitmap and recycles the original. */
    public Bitmap takeBitmap() {
        // The cached bitmap is recycled after a take, so a second call returns null.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return null;
        }
        Bitmap copy = this.bitmap.copy(this.bitmap.getConfig(), true);
        this.bitmap.recycle();
        return copy;
    }
}
