/*
 * Callback for native ad loading. It inflates the ad_unified layout, fills it through
 * AdHelper.populateNativeAdView and places it in the given container. The context must be an
 * Activity, since its layout inflater is used; a null context ignores the ad.
 */
package com.velrenix.photoframes.util;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import photo.frames.R;

/**
 * Shows each loaded native ad in the container and keeps only the newest one alive in
 * AdHelper.nativeAd.
 */
final class NativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Context context;
    final FrameLayout container;

    NativeAdLoader(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        if (context != null) {
            // The previous ad is destroyed before its reference is overwritten, after which it can
            // no longer be reached here.
            if (AdHelper.nativeAd != null) {
                AdHelper.nativeAd.destroy();
            }
            AdHelper.nativeAd = unifiedNativeAd;
            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.ad_unified, null);

            AdHelper.populateNativeAdView(unifiedNativeAd, adView);

            // Clearing first leaves exactly one ad view in the container.
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
