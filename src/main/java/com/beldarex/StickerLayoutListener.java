package com.beldarex;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.view.StickerView;

class StickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditorActivity editor;
    final StickerView stickerView;

    StickerLayoutListener(EditorActivity editor, StickerView stickerView) {
        this.editor = editor;
        this.stickerView = stickerView;
    }

    /**
     * Runs once, after the first layout pass, and sizes the sticker view and the image view to
     * the work area.
     */
    @Override
    public void onGlobalLayout() {
        editor.workView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        FrameLayout.LayoutParams stickerLayoutParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        stickerLayoutParams.width = editor.workView.getWidth();
        stickerLayoutParams.height = editor.workView.getHeight();
        stickerView.setLayoutParams(stickerLayoutParams);
        // Both views receive the same LayoutParams instance.
        editor.imageView.setLayoutParams(stickerLayoutParams);
        editor.setStickerView(stickerView);
    }
}
