package app.eraser;

import android.view.View;

/**
 * Undoes every edit, so the picture is back as it came in; redo can bring the edits back.
 */
class ResetClickListener implements View.OnClickListener {
    final EraserActivity activity;

    ResetClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        while (this.activity.editor.canUndo()) {
            this.activity.editor.undo();
        }
    }
}
