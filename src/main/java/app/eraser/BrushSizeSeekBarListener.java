/*
 * Relays the brush seek bar to the eraser screen. On every progress change it updates the size
 * label and the editor's brush; touch tracking is ignored.
 */
package app.eraser;

import android.widget.SeekBar;

import photo.frames.R;

class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity activity;

    BrushSizeSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows progress / 2 with integer division, so 41 shows 20.
        this.activity.eraseBrushSizeText.setText(this.activity.getString(R.string.text_erase_brush_size, progress / 2));
        this.activity.editor.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
