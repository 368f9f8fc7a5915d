/*
 * Each click toggles mainLayout's background. If none is set and backupBitmap exists, it shows
 * backupBitmap; otherwise it clears the background.
 */
package app.eraser;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Shows or hides the frame picture (cachedImage) behind the picture being erased.
 */
class SuitVisibilityClickListener implements View.OnClickListener {
    final EraserActivity activity;

    SuitVisibilityClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any background already set, including one set elsewhere, is cleared by the next click.
        if (this.activity.mainLayout.getBackground() == null && this.activity.backupBitmap != null) {
            this.activity.mainLayout.setBackground(new BitmapDrawable(this.activity.getResources(), this.activity.backupBitmap));
        } else {
            this.activity.mainLayout.setBackground(null);
        }
    }
}
