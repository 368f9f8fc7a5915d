/*
 * Maps offset seek bar progress to the mask editor's offset by subtracting 150, then redraws.
 * Progress 0 gives -150, 150 gives 0 and 300 gives 150.
 */
package app.eraser;

import android.widget.SeekBar;

class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity2 activity;

    OffsetSeekBarListener(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made before maskEditorView exists are dropped.
        if (this.activity.maskEditorView != null) {
            this.activity.maskEditorView.setOffset(progress - 150);
            this.activity.maskEditorView.invalidate();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
