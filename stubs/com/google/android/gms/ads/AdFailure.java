// Stand-in helper for Google Mobile Ads: every load ends in the listener's failure, posted on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdFailure {
    static void post(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
