/*
 * Sets the mask editor's radius to progress plus 2 on every change and redraws, so progress 0
 * gives radius 2.
 */
package app.eraser;

import android.widget.SeekBar;

class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity2 activity;

    RadiusSeekBarListener(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made before maskEditorView exists are dropped, not applied later.
        if (this.activity.maskEditorView != null) {
            this.activity.maskEditorView.setRadius(progress + 2);
            this.activity.maskEditorView.invalidate();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
