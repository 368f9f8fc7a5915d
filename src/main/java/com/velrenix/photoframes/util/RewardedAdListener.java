/*
 * Reacts to rewarded video events from the ad SDK. A reward is passed on to
 * AdHelper.rewardCallback, and closing the video starts loading the next rewarded ad for the
 * stored activity; every other event is ignored.
 */
package com.velrenix.photoframes.util;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class RewardedAdListener implements RewardedVideoAdListener {
    final Activity activity;

    RewardedAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts loading the next ad through AdHelper, using the activity given at construction.
        AdHelper.loadRewardedAd(activity);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The callback is optional; when it is unset, the reward has no effect.
        if (AdHelper.rewardCallback != null)
            AdHelper.rewardCallback.onRewarded();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
