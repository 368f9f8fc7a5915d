/*
 * Runs when the loading dialog closes: a failed load recorded in editFailed finishes the activity,
 * otherwise setupEditor builds the editor from the loaded bitmap.
 */
package app.eraser;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final EraserActivity2 activity;

    DismissListener(EraserActivity2 activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.activity.editFailed) {
            this.activity.finish();
        } else {
            this.activity.setupEditor();
        }
    }
}
