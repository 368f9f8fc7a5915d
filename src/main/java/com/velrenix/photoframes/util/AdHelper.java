package com.velrenix.photoframes.util;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.stickers.reward.RewardListener;

/**
 * The app's ads: banners, one interstitial, a native ad and the rewarded video. A reward reaches
 * rewardCallback only from the video's own reward event.
 */
public class AdHelper {

    static InterstitialAd interstitialAd;
    static UnifiedNativeAd nativeAd;
    static RewardListener rewardCallback;
    private static RewardedVideoAd rewardedVideoAd;

    /**
     * Prepares the interstitial and the rewarded video; a native ad goes into the container when
     * one is given.
     */
    public static void init(Activity activity, FrameLayout nativeContainer) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.setAdListener(new AdReloadListener());
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        loadRewardedAd(activity);
        if (nativeContainer != null) {
            new AdLoader.Builder(activity, null)
                    .forUnifiedNativeAd(new NativeAdLoader(activity, nativeContainer))
                    .build().loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadBanner(Context context, LinearLayout container) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdLoadListener(context));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    static void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setNativeAd(ad);
    }

    static void loadRewardedAd(Activity activity) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity.getApplicationContext());
        }
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(activity));
        rewardedVideoAd.loadAd(null, new AdRequest.Builder().build());
    }

    /**
     * Plays the rewarded video if one is ready; the callback hears its reward. Otherwise the user
     * is told to try again and the next video is requested.
     */
    public static void showRewardedVideo(Activity activity, RewardListener callback) {
        rewardCallback = callback;
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(activity, "Video not ready yet, please try again later", Toast.LENGTH_SHORT).show();
            loadRewardedAd(activity);
        }
    }
}
