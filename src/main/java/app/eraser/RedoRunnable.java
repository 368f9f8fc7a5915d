/*
 * Runs on the UI thread and calls redo on the activity's mask editor, reached through the worker
 * that posted it.
 */
package app.eraser;

class RedoRunnable implements Runnable {
    final RedoWorker worker;

    RedoRunnable(RedoWorker redoWorker) {
        this.worker = redoWorker;
    }

    public void run() {
        this.worker.activity.maskEditorView.redo();
    }
}
