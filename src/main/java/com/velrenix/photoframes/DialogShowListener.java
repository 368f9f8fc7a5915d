/*
 * Colors the positive, neutral and negative buttons of the menu's alert dialog with the app's
 * primary color when that dialog appears.
 */
package com.velrenix.photoframes;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.frames.R;

class DialogShowListener implements DialogInterface.OnShowListener{
    final PhotoFrameMenu menu;

    DialogShowListener(PhotoFrameMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This runs in onShow because an AlertDialog creates its buttons only when it is shown.
        // The menu's alertDialog field is styled here, not the dialog argument.
        menu.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(menu.getResources().getColor(R.color.colorPrimary));
        menu.alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(menu.getResources().getColor(R.color.colorPrimary));
        menu.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(menu.getResources().getColor(R.color.colorPrimary));
    }
}
