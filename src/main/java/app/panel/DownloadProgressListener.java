/*
 * Ties a download's lifecycle to a progress dialog on an OverlayToolbarPanel. Start shows the
 * dialog, progress rewrites its message, error shows a toast and closes it, and completion closes
 * it and opens the panel at the stored index. Exceptions thrown by the dialog calls are caught and
 * dropped.
 */
package app.panel;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {
    final OverlayToolbarPanel panel;
    final ProgressDialog progressDialog;
    final int index;

    DownloadProgressListener(OverlayToolbarPanel panel, ProgressDialog progressDialog, int index) {
        this.panel = panel;
        this.progressDialog = progressDialog;
        this.index = index;
    }

    @Override
    public void onError() {
        try {
            Toast.makeText(panel.getContext(), "Error", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public void onComplete() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
        // Outside the try, so showPanel runs even when dismissing fails.
        panel.showPanel(index);
    }

    @Override
    public void onStart() {
        try {
            progressDialog.show();
        } catch (Exception e) {}
    }

    @Override
    public void onProgress(int progress) {
        try {
            // The number is appended straight to the text, e.g. 42 gives "Please wait...42".
            progressDialog.setMessage("Please wait..." + progress);
        }catch (Exception e){}
    }
}
