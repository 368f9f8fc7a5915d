/*
 * Records that the gesture hint should stay hidden by setting SuitView's dontShowAgainKey flag to
 * true in its preferences.
 */
package com.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DontShowAgainListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    DontShowAgainListener(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = suitView.prefs.edit();
        editor.putBoolean(suitView.dontShowAgainKey, true);
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }
}
