/*
 * When the rewarded ad pays out, it posts the page unlock to the UI thread. Any exception from
 * that call, for example a null activity, is caught and dropped.
 */
package com.velrenix.photoframes.util;

import com.stickers.RewardHelper;

class SuitAdCallback implements RewardHelper.RewardCallback {
    final SuitLockClickListener owner;

    SuitAdCallback(SuitLockClickListener o) {
        this.owner = o;
    }

    @Override
    public void onRewarded() {
        try {
            SuitFragment.activity.runOnUiThread(new SuitLockRunnable(this));
        } catch (Exception e) {
        }
    }
}
