/*
 * Relays the offset seek bar. Each progress change writes the value into the given label and sets
 * it as the editor's offset, which is how many screen pixels the touched point sits above the
 * finger.
 */
package app.eraser;

import android.widget.SeekBar;
import android.widget.TextView;

import photo.frames.R;

class OffsetDistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity activity;
    final TextView offsetText;

    OffsetDistanceSeekBarListener(EraserActivity activity, TextView offsetText) {
        this.activity = activity;
        this.offsetText = offsetText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.offsetText.setText(this.activity.getString(R.string.text_offsetDistance, progress));
        this.activity.editor.setOffset(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
