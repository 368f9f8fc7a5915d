package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

import com.velrenix.photoframes.util.AdHelper;

/**
 * Sticker dialog button handler. It closes the dialog first, then passes the sticker to
 * AdHelper.unlockSticker.
 */
class ApplyStickerListener implements DialogInterface.OnClickListener {

    final FrameEditActivity activity;
    final com.stickers.StickerData.StickerItem sticker;

    ApplyStickerListener(FrameEditActivity activity, com.stickers.StickerData.StickerItem sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdHelper.unlockSticker(activity, sticker);
    }
}
