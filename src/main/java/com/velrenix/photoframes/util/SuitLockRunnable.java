/*
 * Runs on the UI thread after a reward. It stores false as the page's lock flag and hides the
 * page's lock layer.
 */
package com.velrenix.photoframes.util;

import android.content.SharedPreferences;
import android.view.View;

class SuitLockRunnable implements Runnable{
    final SuitAdCallback callback;

    SuitLockRunnable(SuitAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SuitFragment.prefs.edit();
        editor.putBoolean("suitlockPos" + callback.owner.page.pageIndex, false);
        editor.apply();
        // The view change needs the UI thread, which is why the callback posts this runnable with
        // runOnUiThread.
        callback.owner.layout.setVisibility(View.GONE);
    }
}
