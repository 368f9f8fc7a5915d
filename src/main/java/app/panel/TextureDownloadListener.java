/*
 * Download callbacks for the texture archive. Start shows the panel's progress dialog, progress
 * rewrites its message, error shows a toast and closes the dialog, and completion closes it and
 * opens texture panel type 5. Exceptions thrown by the dialog calls are caught and ignored.
 */
package app.panel;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.download.DownloadListener;

class TextureDownloadListener implements DownloadListener {
    final TextToolbarPanel panel;
    final ProgressDialog progressDialog;

    TextureDownloadListener(TextToolbarPanel textToolbarPanel, ProgressDialog progressDialog) {
        this.panel = textToolbarPanel;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError() {
        try {
            Toast.makeText(panel.getContext(), "Error", Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
        } catch(Exception e){}
    }

    @Override
    public void onComplete() {
        try{
            this.progressDialog.dismiss();
        } catch(Exception e){}
        // Called outside the try, so the panel opens even if dismiss throws.
        panel.showPanel(5);
    }

    @Override
    public void onStart() {
        try{
            this.progressDialog.show();
        } catch (Exception e){}
    }

    @Override
    public void onProgress(int progress) {
        try {
            this.progressDialog.setMessage("Please wait..." + progress);
        } catch (Exception e){}
    }
}
