package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

import com.velrenix.photoframes.util.AdHelper;

/**
 * Reward dialog button handler. It closes the dialog first, then plays the rewarded video whose
 * reward goes to the callback.
 */
class ApplyStickerListener implements DialogInterface.OnClickListener {

    final FrameEditActivity activity;
    final com.stickers.StickerFragment.RewardCallback callback;

    ApplyStickerListener(FrameEditActivity activity, com.stickers.StickerFragment.RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdHelper.showRewardedVideo(activity, callback);
    }
}
