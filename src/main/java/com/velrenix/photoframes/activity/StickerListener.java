/*
 * Keeps the activity's selection in step with the sticker view. Adding, clicking, touching,
 * dragging, zooming or flipping a sticker selects it. Deleting a sticker or touching an empty area
 * clears the selection.
 */
package com.velrenix.photoframes.activity;

import com.view.StickerView;

import com.xiaopo.flying.sticker.Sticker;

class StickerListener implements StickerView.OnStickerOperationListener {

    final BaseActivity activity;

    StickerListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        // Every event that names a live sticker goes through selectSticker, so the selection logic
        // sits in one place.
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // The deleted sticker is not passed on. The selection is cleared whatever was selected.
        activity.clearSelection();
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        activity.selectSticker(sticker);
    }

    @Override
    public void onEmptyAreaTouched() {
        activity.clearSelection();
    }
}
