/*
 * Replaces the editor's bitmap with one loaded from a URI at screen width and height, then posts
 * it to suitView through SetSuitBitmapRunnable.
 */
package com.velrenix.photoframes.activity;

import android.net.Uri;

import com.velrenix.photoframes.util.FrameUtils;

class LoadBitmapRunnable implements Runnable {

    final FrameEditActivity activity;
    final Uri uri;

    LoadBitmapRunnable(FrameEditActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // The old bitmap is freed before loading, so both are never held at once.
        if (activity.bitmap != null && !activity.bitmap.isRecycled()) {
            activity.bitmap.recycle();
        }
        activity.bitmap = null;
        System.gc();

        activity.bitmap = b.h.a.b_2.b().a(activity, uri,
                FrameUtils.screenWidth,
                FrameUtils.screenHeight);

        if (activity.bitmap != null) {
            activity.runOnUiThread(new SetSuitBitmapRunnable(this));
        }
    }
}
