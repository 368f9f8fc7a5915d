/*
 * Receives the color picker's result and stores the chosen color on the shared activity. Cancel
 * leaves everything unchanged.
 */
package com.velrenix.photoframes.activity;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final BaseActivity activity;

    ColorPickerListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {

        // The color is stored before the null check, so it is kept even when no text sticker is
        // selected.
        activity.textColor = color;

        if (activity.currentTextSticker != null) {
            activity.currentTextSticker.setTextColor(activity.textColor);

            activity.stickerView.updateSticker(activity.currentTextSticker);
        }
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
        // nothing
    }
}
