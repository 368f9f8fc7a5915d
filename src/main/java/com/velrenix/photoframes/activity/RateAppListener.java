/*
 * On a dialog button click, builds this package's Play Store details URL and hands it to a
 * PlayStoreLauncher task. The dialog is not dismissed here.
 */
package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

import com.velrenix.photoframes.util.PlayStoreLauncher;

class RateAppListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    RateAppListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        new PlayStoreLauncher(activity).execute(url);
    }
}
