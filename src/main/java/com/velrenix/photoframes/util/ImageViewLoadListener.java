/*
 * Volley image listener that puts a loaded bitmap into one ImageView and only logs errors.
 */
package com.velrenix.photoframes.util;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import android.widget.ImageView;

final class ImageViewLoadListener implements ImageLoader.ImageListener {
    final ImageView imageView;
    ImageViewLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(FrameUtils.getTag(), "Image Load Error: " + error.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Calls that arrive before the bitmap is ready carry null, and the view is left unchanged
        // for them.
        if (response.getBitmap() != null) {
            this.imageView.setImageBitmap(response.getBitmap());
        }
    }
}
