/*
 * Returning true consumes every touch, so the view it is attached to does no touch handling of its
 * own.
 */
package app.eraser;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final EraserActivity2 activity;

    NoOpTouchListener(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
