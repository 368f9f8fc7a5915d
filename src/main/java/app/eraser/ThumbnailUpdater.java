package app.eraser;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Carries one view update and counter value as a Runnable.
 */
class ThumbnailUpdater implements Runnable {
    final EraserActivity2 activity;
    final ImageView imageView;
    final int backgroundRes;
    final boolean enabledFlag;
    final TextView counterView;
    final int counterValue;

    ThumbnailUpdater(EraserActivity2 activity, ImageView imageView, int backgroundRes, boolean enabledFlag, TextView counterView, int counterValue) {
        this.activity = activity;
        this.imageView = imageView;
        this.backgroundRes = backgroundRes;
        this.enabledFlag = enabledFlag;
        this.counterView = counterView;
        this.counterValue = counterValue;
    }

    @Override
    public void run() {
        // A null view or counter is skipped, so one of them can be updated alone.
        if (this.imageView != null) {
            this.imageView.setBackgroundResource(this.backgroundRes);
            this.imageView.setEnabled(this.enabledFlag);
        }
        if (this.counterView != null) {
            // The counter is shown as plain decimal text, e.g. 3 becomes "3".
            this.counterView.setText(String.valueOf(this.counterValue));
        }
    }
}
