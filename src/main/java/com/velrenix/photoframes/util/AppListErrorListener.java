/*
 * Volley error callback for the app-list request made in FrameUtils.showAppList. It logs the error
 * message under the shared tag and hides the progress dialog shown for that request.
 */
package com.velrenix.photoframes.util;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class AppListErrorListener implements Response.ErrorListener {
    final ProgressDialog dialog;

    AppListErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(FrameUtils.getTag(), "Error: " + error.getMessage());
        this.dialog.hide();
    }
}
