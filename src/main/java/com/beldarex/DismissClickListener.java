/*
 * Negative button of the reward dialog; it only closes the dialog, and the stored editor is not
 * read.
 */
package com.beldarex;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final EditorActivity editor;

    DismissClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
