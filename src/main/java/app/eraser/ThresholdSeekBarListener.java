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
        if (this.activity.maskEditorView != null) {
            int extra = seekBar.getProgress();
            // Offset by 10, e.g. progress 0 gives threshold 10.
            this.activity.maskEditorView.setThreshold(extra + 10);
            this.activity.maskEditorView.applyThreshold();
        }
    }
}
