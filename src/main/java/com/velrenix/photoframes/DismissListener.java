/*
 * Button handler that only closes the dialog it was clicked in and leaves the menu as it is.
 */
package com.velrenix.photoframes;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
    final PhotoFrameMenu menu;

    DismissListener(PhotoFrameMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
