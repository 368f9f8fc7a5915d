/*
 * Shows or hides the seek bar container on the UI thread: 0 hides it with GONE, 1 shows it, and
 * any other value leaves it unchanged.
 */
package app.eraser;

import android.view.View;

class VisibilityTask implements Runnable {
    final StateCallback owner;
    final int visibility;

    VisibilityTask(StateCallback owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        if (this.visibility == 0) {
            this.owner.activity.seekContainer.setVisibility(View.GONE);
        }
        if (this.visibility == 1) {
            this.owner.activity.seekContainer.setVisibility(View.VISIBLE);
        }
    }
}
