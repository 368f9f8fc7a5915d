package app.eraser;

import app.eraserkit.MaskEditorView;
import photo.frames.R;

/**
 * Forwards undo and redo state changes to the activity, which applies them to its views.
 */
class ButtonStateListener implements MaskEditorView.OnUndoRedoStateListener {
    final EraserActivity2 activity;

    ButtonStateListener(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRedoStateChanged(boolean can_redo, int count) {
        if (can_redo) {
            this.activity.updateViewOnUiThread(this.activity.titleText, count, this.activity.undoButton, R.drawable.redo, can_redo);
        } else {
            this.activity.updateViewOnUiThread(this.activity.titleText, count, this.activity.undoButton, R.drawable.redo, can_redo);
        }
    }

    @Override
    public void onUndoStateChanged(boolean can_undo, int count) {
        if (can_undo) {
            this.activity.updateViewOnUiThread(this.activity.subtitleText, count, this.activity.toolButton, R.drawable.undo, can_undo);
        } else {
            this.activity.updateViewOnUiThread(this.activity.subtitleText, count, this.activity.toolButton, R.drawable.undo, can_undo);
        }
    }
}
