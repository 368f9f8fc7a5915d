/*
 * Handles the confirm button: puts the editor's result bitmap in the shared holder, reports
 * RESULT_OK to the caller and closes the activity.
 */
package app.eraser;

import android.app.Activity;
import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final EraserActivity activity;

    ApplyClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EraserBitmapHolder.getInstance().setBitmap(this.activity.editor.getResultBitmap());
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
