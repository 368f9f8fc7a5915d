/*
 * Wraps a call to stickerView.updateSticker(item, index) as a Runnable, so the update can be
 * posted and run later with fixed arguments.
 */
package com.view;

import com.xiaopo.flying.sticker.Sticker;

class StickerUpdateTask implements Runnable {
    final StickerView stickerView;
    final Sticker item;
    final int index;

    StickerUpdateTask(StickerView stickerView, Sticker item, int index) {
        this.stickerView = stickerView;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        stickerView.updateSticker(item, index);
    }
}
