/*
 * Dialog button handler that only dismisses its own dialog. The FrameEditActivity reference is
 * kept but not read by the click.
 */
package com.velrenix.photoframes.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final FrameEditActivity activity;

    DialogDismissListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
