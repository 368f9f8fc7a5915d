/*
 * Dialog button handler that dismisses its dialog and then finishes the activity.
 */
package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DismissAndFinishListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The dialog is dismissed before finish so it is not left attached to a closing activity.
        dialog.dismiss();
        activity.finish();
    }
}
