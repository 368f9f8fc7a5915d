package com.velrenix.photoframes.util;

import android.app.ProgressDialog;

/**
 * On a request error the message is logged and the dialog hidden; the callback is never called.
 */
final class AppListErrorListener implements b.a.a.s.a_2{
    final ProgressDialog dialog;

    AppListErrorListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(b.a.a.x xVar) {
        b.a.a.y.a(FrameUtils.getTag(), "Error: " + xVar.getMessage());
        this.dialog.hide();
    }
}
