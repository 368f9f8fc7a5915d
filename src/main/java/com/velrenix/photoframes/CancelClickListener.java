/*
 * Closes the dialog first and then calls the menu's cancel handler, so the menu reacts only once
 * the dialog is gone.
 */
package com.velrenix.photoframes;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final PhotoFrameMenu menu;

    CancelClickListener(PhotoFrameMenu menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        menu.onCancelClicked();
    }
}
