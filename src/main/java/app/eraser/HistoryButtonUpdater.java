/*
 * Applies an undo or redo state to one button and its counter text, packaged so the change can run
 * on the UI thread. A null button or counter is skipped.
 */
package app.eraser;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryButtonUpdater implements Runnable {
    final EraserActivity2 activity;
    final ImageView button;
    /**
     * Set as the button's background whether the button is enabled or not.
     */
    final int backgroundRes;
    final boolean enabled;
    final TextView counterView;
    /**
     * Shown as plain decimal text, for example 3 becomes "3".
     */
    final int counterValue;

    HistoryButtonUpdater(EraserActivity2 activity, ImageView button, int backgroundRes, boolean enabled, TextView counterView, int counterValue) {
        this.activity = activity;
        this.button = button;
        this.backgroundRes = backgroundRes;
        this.enabled = enabled;
        this.counterView = counterView;
        this.counterValue = counterValue;
    }

    @Override
    public void run() {
        if (this.button != null) {
            this.button.setBackgroundResource(this.backgroundRes);
            this.button.setEnabled(this.enabled);
        }
        if (this.counterView != null) {
            this.counterView.setText(String.valueOf(this.counterValue));
        }
    }
}
