/*
 * Done button of the square crop screen: it stores the cropped image in EraserBitmapHolder, where
 * the editor reads it for RC_SQUARE_ACTIVITY, then reports RESULT_OK and closes.
 */
package com.beldarex;

import android.app.Activity;
import android.view.View;

import app.eraser.EraserBitmapHolder;

class DoneClickListener implements View.OnClickListener {
    final SquareCropActivity activity;

    DoneClickListener(SquareCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EraserBitmapHolder.getInstance().setBitmap(activity.cropImageView.getCroppedImage());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
