package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

import com.velrenix.photoframes.util.AdHelper;

/**
 * Button handler for a sticker dialog. It closes the dialog first, then passes the chosen sticker
 * to AdHelper.showRewardedVideo.
 */
class ApplyStickerDialogListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final com.stickers.StickerData.StickerItem sticker;

    ApplyStickerDialogListener(BaseActivity activity, com.stickers.StickerData.StickerItem sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdHelper.showRewardedVideo(activity, sticker);
    }
}
