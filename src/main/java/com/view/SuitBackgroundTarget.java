/*
 * Receives the bitmap Glide loads in SuitView.setSuitViewBackGround(String) and passes it to the
 * Bitmap overload, which skips null or recycled bitmaps.
 */
package com.view;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class SuitBackgroundTarget extends SimpleTarget<Bitmap> {
    final SuitView suitView;

    SuitBackgroundTarget(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        suitView.setSuitViewBackGround(bitmap);
    }
}
