/*
 * Closes the dialog when its button is pressed; SuitView uses it for the hint dialog's positive
 * button.
 */
package com.view;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    DismissDialogListener(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
