package com.velrenix.photoframes.util;

import android.util.Log;
import android.widget.ImageView;

/**
 * Puts the loaded bitmap into the image view; errors are only logged.
 */
final class ImageViewLoadListener implements b.a.a.a.o.d_2 {
    final ImageView imageView;
    ImageViewLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(b.a.a.x xVar) {
        Log.e(FrameUtils.getTag(), "Image Load Error: " + xVar.getMessage());
    }

    @Override
    public void a(b.a.a.a.o.c_2 cVar, boolean z) {
        // A null bitmap is skipped, so the view keeps its current image.
        if (cVar.a() != null) {
            this.imageView.setImageBitmap(cVar.a());
        }
    }
}
