package com.beldarex;

import android.view.View;

import app.eraser.EraserBitmapHolder;

class DoneClickListener implements View.OnClickListener {
    final SquareCropActivity activity;

    DoneClickListener(SquareCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The crop has to be stored before finishing, because the editor reads the holder when it
        // gets the result.
        EraserBitmapHolder.getInstance().setBitmap(activity.cropImageView.getCroppedImage());
        // -1 is RESULT_OK.
        activity.setResult(-1);
        activity.finish();
    }
}
