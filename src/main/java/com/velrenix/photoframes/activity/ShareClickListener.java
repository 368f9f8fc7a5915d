/*
 * Forwards a click to the share activity's sendEmail.
 */
package com.velrenix.photoframes.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendEmail();
    }
}
