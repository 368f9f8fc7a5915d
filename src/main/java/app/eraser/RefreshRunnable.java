package app.eraser;

/**
 * Wraps the editor's undo so it can be passed as a Runnable.
 */
class RefreshRunnable implements Runnable {
    final UndoWorker owner;

    RefreshRunnable(UndoWorker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.maskEditorView.undo();
    }
}
