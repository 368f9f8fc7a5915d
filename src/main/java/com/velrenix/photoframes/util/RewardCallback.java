/*
 * Reward listener that runs the page unlock on the UI thread once the reward is granted.
 */
package com.velrenix.photoframes.util;

import com.stickers.reward.RewardListener;

class RewardCallback implements RewardListener {
    final LockClickListener holder;

    RewardCallback(LockClickListener lockClickListener) {
        this.holder = lockClickListener;
    }

    @Override
    public void onRewarded() {
        try {
            // Any exception, such as a null activity, is ignored, and the page then stays locked.
            BackgroundFragment.activity.runOnUiThread(new UnlockRunnable(this));
        } catch (Exception ignored) {
        }
    }
}
