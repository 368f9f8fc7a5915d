/*
 * Redoes one editor step, then refreshes both buttons, since a redo can enable undo and use up
 * redo.
 */
package app.eraser;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
    final EraserActivity activity;

    RedoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editor.redo();
        this.activity.updateUndoButton();
        this.activity.updateRedoButton();
    }
}
