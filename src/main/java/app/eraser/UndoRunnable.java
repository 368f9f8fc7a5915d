package app.eraser;

/**
 * Wraps the editor's undo so it can be passed as a Runnable.
 */
class UndoRunnable implements Runnable {
    final UndoWorker owner;

    UndoRunnable(UndoWorker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.maskEditorView.undo();
    }
}
