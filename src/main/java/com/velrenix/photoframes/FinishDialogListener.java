/*
 * Button handler that closes the dialog and then calls finish on the menu, so pressing it leaves
 * the menu screen.
 */
package com.velrenix.photoframes;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener{
    final PhotoFrameMenu menu;

    FinishDialogListener(PhotoFrameMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        menu.finish();
    }
}
