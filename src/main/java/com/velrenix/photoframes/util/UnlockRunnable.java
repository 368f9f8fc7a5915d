/*
 * Unlocks a background page after a reward by clearing its lock flag in preferences and hiding the
 * lock overlay at once.
 */
package com.velrenix.photoframes.util;

import android.content.SharedPreferences;
import android.view.View;

class UnlockRunnable implements Runnable {
    final RewardCallback holder;

    UnlockRunnable(RewardCallback rewardCallback) {
        this.holder = rewardCallback;
    }

    @Override
    public void run() {
        SharedPreferences.Editor edit = BackgroundFragment.prefs.edit();
        // The key uses the page's zero-based position, as PageFragment reads it; for example,
        // position 5 writes bglockPos5 as false.
        edit.putBoolean("bglockPos" + holder.holder.fragment.position, false);
        edit.apply();
        holder.holder.layout.setVisibility(View.GONE );
    }

}
