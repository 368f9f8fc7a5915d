/*
 * Dialog button handler that only dismisses its own dialog. The stored activity is not read by the
 * click.
 */
package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DialogCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
