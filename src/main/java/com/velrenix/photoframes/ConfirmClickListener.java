/*
 * Closes the dialog and then calls the menu's confirm handler, in the same order as the cancel
 * listener uses.
 */
package com.velrenix.photoframes;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PhotoFrameMenu menu;
    final Dialog dialog;

    ConfirmClickListener(PhotoFrameMenu menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        menu.onConfirmClicked();
    }
}
