/*
 * Flip button of the editor; each click flips the current bitmap through
 * EditorActivity.flipBitmap.
 */
package com.beldarex;

import android.view.View;

class FlipClickListener implements View.OnClickListener {
    final EditorActivity editor;

    FlipClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.flipBitmap();
    }
}
