package com.velrenix.photoframes.util;

import android.util.Log;

/**
 * Hands a loaded bitmap to the callback; on error the callback is never called.
 */
final class ImageCallbackListener implements b.a.a.a.o.d_2 {
    final FrameUtils.BitmapCallback callback;

    ImageCallbackListener(FrameUtils.BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public void a(b.a.a.x xVar) {
        Log.e(FrameUtils.getTag(), "Image Load Error: " + xVar.getMessage());
    }

    @Override
    public void a(b.a.a.a.o.c_2 cVar, boolean z) {
        // A null bitmap or a null callback means nothing is delivered.
        if (cVar.a() != null) {
            if (this.callback != null) {
                this.callback.onBitmapLoaded(cVar.a());
            }
        }
    }
}
