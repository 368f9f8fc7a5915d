/*
 * Receives the URI chosen in the background picker and has the editor load it as the work area
 * background.
 */
package com.beldarex;

import com.velrenix.photoframes.util.BackgroundFragment;

class EditorBackgroundListener implements BackgroundFragment.SelectionListener {
    final EditorActivity editor;

    EditorBackgroundListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onSelected(String uri) {
        editor.loadImage(uri);
    }
}
