/*
 * One-shot global layout listener that records mainLayout's measured height and then starts editor
 * preparation.
 */
package app.eraser;

import android.os.Build;
import android.view.ViewTreeObserver;

class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EraserActivity activity;

    MeasureLayoutListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Below API 16 the body is skipped, so the listener stays registered and prepareEditor is
        // not called.
        if (Build.VERSION.SDK_INT >= 16) {
            // Removed first so later layout passes do not prepare the editor again.
            this.activity.mainLayout.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
            this.activity.measuredHeight = this.activity.mainLayout.getMeasuredHeight();
            this.activity.prepareEditor();
        }
    }
}
