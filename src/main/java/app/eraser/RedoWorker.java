/*
 * Runs off the UI thread for onRedo. It posts RedoRunnable to the UI thread, waits 10 ms, then
 * dismisses the progress dialog, also when posting throws.
 */
package app.eraser;

import android.app.ProgressDialog;

class RedoWorker implements Runnable {
    final EraserActivity2 activity;
    final ProgressDialog dialog;

    RedoWorker(EraserActivity2 activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    public void run() {
        try {
            this.activity.runOnUiThread(new RedoRunnable(this));
            Thread.sleep(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
