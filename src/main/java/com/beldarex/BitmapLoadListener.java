/*
 * Callback for FrameUtils.loadBitmap that passes the loaded bitmap to the editor, which sets it as
 * the work area background.
 */
package com.beldarex;

import android.graphics.Bitmap;

import com.velrenix.photoframes.util.FrameUtils;

class BitmapLoadListener implements FrameUtils.BitmapCallback {
    final EditorActivity editor;

    BitmapLoadListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        editor.setWorkBackground(bitmap);
    }
}
