/*
 * Undoes one editor step and refreshes both history buttons.
 */
package app.eraser;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final EraserActivity activity;

    UndoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editor.undo();
        if (this.activity.editor.canUndo()) {
            this.activity.undoButton.setEnabled(true);
            this.activity.undoButton.setAlpha(1.0f);
        } else {
            this.activity.undoButton.setEnabled(false);
            this.activity.undoButton.setAlpha(0.4f);
        }
        // Repeats the canUndo check, so a disabled undo button ends at 0.3 alpha rather than the
        // 0.4 set just above.
        this.activity.updateUndoButton();
        this.activity.updateRedoButton();
    }
}
