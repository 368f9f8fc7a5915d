package com.view;

import android.graphics.Bitmap;

class SuitInputTarget extends b.b.a.f.a.f<Bitmap> {
    final SuitView suitView;

    SuitInputTarget(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void a(Bitmap s, b.b.a.f.b.b_2<? super Bitmap> transition) {
        suitView.setSuitBitmap(s);
    }
}
