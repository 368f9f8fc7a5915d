/*
 * Forwards undo and redo availability from the mask editor to the second eraser screen. That
 * screen updates each button, its drawable and its count text through updateViewOnUiThread.
 */
package app.eraser;

import app.eraserkit.MaskEditorView;
import photo.frames.R;

class ButtonStateListener implements MaskEditorView.OnUndoRedoStateListener {
    final EraserActivity2 activity;

    ButtonStateListener(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRedoStateChanged(boolean canRedo, int count) {
        // Both branches pass the same arguments, with canRedo itself carried through as the
        // enabled flag.
        if (canRedo) {
            this.activity.updateViewOnUiThread(this.activity.redoCountText, count, this.activity.redoButton, R.drawable.redo, canRedo);
        } else {
            this.activity.updateViewOnUiThread(this.activity.redoCountText, count, this.activity.redoButton, R.drawable.redo, canRedo);
        }
    }

    @Override
    public void onUndoStateChanged(boolean canUndo, int count) {
        // As with redo, canUndo is passed through unchanged as the enabled flag.
        if (canUndo) {
            this.activity.updateViewOnUiThread(this.activity.undoCountText, count, this.activity.undoButton, R.drawable.undo, canUndo);
        } else {
            this.activity.updateViewOnUiThread(this.activity.undoCountText, count, this.activity.undoButton, R.drawable.undo, canUndo);
        }
    }
}
