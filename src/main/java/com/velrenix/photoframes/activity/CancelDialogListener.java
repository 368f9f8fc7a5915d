/*
 * Dialog button handler whose click just cancels the dialog that raised it, with no other change
 * to the activity.
 */
package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final GreetingActivity activity;

    CancelDialogListener(GreetingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
