/*
 * Handles the cancel button by reporting RESULT_CANCELED and finishing, so no bitmap is put in the
 * shared holder.
 */
package app.eraser;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final EraserActivity activity;

    CancelClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
