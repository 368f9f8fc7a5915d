/*
 * When a dialog is shown, turns the text of the positive and neutral buttons of the activity's
 * exitDialog white.
 */
package com.velrenix.photoframes.activity;

import android.content.DialogInterface;
import android.graphics.Color;

class DialogShowListener implements DialogInterface.OnShowListener {

    final BaseActivity activity;

    DialogShowListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons come from activity.exitDialog, not from the dialog argument, so this
        // listener fits only that dialog.
        activity.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        activity.exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.WHITE);
    }
}
