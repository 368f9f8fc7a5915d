/*
 * Turns user drags of the panel's slider into listener calls, reading the panel's mode, color list
 * and selected index.
 */
package app.panel;

import android.widget.SeekBar;

class GradientSeekListener implements SeekBar.OnSeekBarChangeListener {



    final BackgroundPanelView panel;

    GradientSeekListener(BackgroundPanelView panel) {

        super();
        this.panel = panel;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // Changes made from code, such as the setProgress calls in init, are ignored.
        if (fromUser) {
            if (panel.mode == 0) {

                // Progress is divided by 9, so the default 180 gives 20.0 and the full 360 gives
                // 40.0. The color reapplied is the last tapped swatch.
                float strength = progress / 9.0f;
                ColorItem colorItem = (ColorItem) panel.colorAdapter.getItems().get(panel.selectedIndex);
                if (panel.listener != null) {
                    panel.listener.applyColor(colorItem, strength);
                }

            } else if (panel.mode == 1) {
                if (panel.listener != null) {
                    // In mode 1 the raw progress, 0 to 100, is passed through unchanged.
                    panel.listener.onOptionSelected(progress);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
