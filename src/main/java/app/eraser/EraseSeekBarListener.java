/*
 * Ties the auto-erase seek bar to the editor: each progress change updates the indicator and sets
 * and applies the magic threshold at once.
 */
package app.eraser;

import android.widget.SeekBar;

class EraseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity activity;

    EraseSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // %02d pads single digits, so progress 5 shows as "05".
        activity.autoEraseIndicator.setText(String.format("%02d",
                seekBar.getProgress()));
        activity.editor.setMagicThreshold(seekBar.getProgress());
        activity.editor.applyMagicThreshold();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
