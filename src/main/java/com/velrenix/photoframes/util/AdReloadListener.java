/*
 * Whenever the shared AdHelper interstitial closes, starts loading a new ad into it with a default
 * request.
 */
package com.velrenix.photoframes.util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdReloadListener extends AdListener {
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
