/*
 * Save button: it passes the whole work area view to onSaveBitmap, but only when the save
 * permission check returns true; otherwise the click does nothing.
 */
package com.beldarex;

import android.view.View;

import com.velrenix.photoframes.util.PermissionUtils;

class SaveClickListener implements View.OnClickListener {
    final EditorActivity editor;

    SaveClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (PermissionUtils.checkSavePermission(editor, 0)) {
            editor.onSaveBitmap(editor.workView);
        }
    }
}
