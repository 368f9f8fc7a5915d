/*
 * Volley image listener that passes a loaded bitmap to a BitmapCallback and only logs errors.
 */
package com.velrenix.photoframes.util;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageCallbackListener implements ImageLoader.ImageListener {
    final FrameUtils.BitmapCallback callback;

    ImageCallbackListener(FrameUtils.BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(FrameUtils.getTag(), "Image Load Error: " + error.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // The ImageLoader can call with no bitmap while the request is still pending; such calls
        // are skipped, and a null callback drops the result.
        if (response.getBitmap() != null) {
            if (this.callback != null) {
                this.callback.onBitmapLoaded(response.getBitmap());
            }
        }
    }
}
