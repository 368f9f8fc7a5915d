/*
 * Forwards the editor's undo and redo history changes to the eraser screen so it can refresh its
 * buttons. The flags and counts passed in go unused here.
 */
package app.eraser;

import app.eraserkit.MaskEditorView;

class EraserHistoryListener implements MaskEditorView.OnUndoRedoStateListener {
    final EraserActivity activity;

    EraserHistoryListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedoStateChanged(boolean canRedo, int count) {
        this.activity.updateRedoButton();
    }

    @Override
    public void onUndoStateChanged(boolean canUndo, int count) {
        this.activity.updateUndoButton();
    }
}
