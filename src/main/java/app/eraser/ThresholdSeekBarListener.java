/*
 * Applies the threshold only when the user releases the seek bar, not while dragging. It uses
 * progress plus 10, so progress 0 gives threshold 10.
 */
package app.eraser;

import android.widget.SeekBar;

class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity2 activity;

    ThresholdSeekBarListener(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Skipped when the editor view does not exist yet.
        if (this.activity.maskEditorView != null) {
            this.activity.maskEditorView.setThreshold(seekBar.getProgress() + 10);
            this.activity.maskEditorView.applyThreshold();
        }
    }
}
