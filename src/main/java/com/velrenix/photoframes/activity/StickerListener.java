package com.velrenix.photoframes.activity;

import com.view.StickerView;

import b.c.k;

/**
 * Keeps the activity's selection in step with the sticker view. Any interaction with a sticker
 * selects it; deleting a sticker or touching empty space clears the selection.
 */
class StickerListener implements StickerView.OnStickerOperationListener {

    final BaseActivity activity;

    StickerListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(k sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerClicked(k sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerDragFinished(k sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerZoomFinished(k sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerFlipped(k sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerDeleted(k sticker) {
        activity.clearSelection();
    }

    @Override
    public void onStickerTouchedDown(k sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onEmptyAreaTouched() {
        activity.clearSelection();
    }
}
