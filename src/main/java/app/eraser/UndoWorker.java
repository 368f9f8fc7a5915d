package app.eraser;

import android.app.ProgressDialog;

class UndoWorker implements Runnable {
    final EraserActivity2 activity;
    final ProgressDialog dialog;

    UndoWorker(EraserActivity2 activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    /**
     * Posts the undo to the UI thread, waits 10 ms, then dismisses the dialog even if posting
     * threw.
     */
    public void run() {
        try {
            this.activity.runOnUiThread(new UndoRunnable(this));
            Thread.sleep(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
