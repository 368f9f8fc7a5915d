/*
 * Handles a tap on a locked page's overlay by asking the BaseActivity to show a rewarded ad. It
 * keeps the page fragment and overlay so that RewardCallback and UnlockRunnable can reach them.
 */
package com.velrenix.photoframes.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrenix.photoframes.activity.BaseActivity;

class LockClickListener implements View.OnClickListener {
    final BackgroundFragment.PageFragment fragment;

    final RelativeLayout layout;

    LockClickListener(BackgroundFragment.PageFragment pageFragment, RelativeLayout relativeLayout) {
        this.fragment = pageFragment;
        this.layout = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) BackgroundFragment.activity).showRewardedAd(true, new RewardCallback(this));
    }
}
