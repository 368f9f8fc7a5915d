package com.view;

import b.c.k;

/**
 * Captures the sticker and index so updateSticker runs later with exactly these values.
 */
class StickerUpdateTask implements Runnable {
    final StickerView stickerView;
    final k item;
    final int index;

    StickerUpdateTask(StickerView stickerView, k item, int index) {
        this.stickerView = stickerView;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        stickerView.updateSticker(item, index);
    }
}
