/*
 * Relays mask editor status callbacks to the UI thread as tasks. runOnUiThread runs a task
 * immediately when called on the UI thread; otherwise it posts the task.
 */
package app.eraser;

import app.eraserkit.MaskEditorView;

class StateCallback implements MaskEditorView.OnStatusListener {
    final EraserActivity2 activity;

    StateCallback(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(final int visibility) {
        this.activity.runOnUiThread(new VisibilityTask(this, visibility));
    }

    @Override
    public void onStatusChanged(final int state) {
        this.activity.runOnUiThread(new StatusChangeTask(this, state));
    }
}
