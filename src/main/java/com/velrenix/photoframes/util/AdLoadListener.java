/*
 * Ad listener that keeps a context and does nothing when an ad fails to load.
 */
package com.velrenix.photoframes.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {
    final Context context;

    AdLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
