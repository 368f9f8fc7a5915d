/*
 * Confirm handler for resetting the greeting canvas: the background is made visible, plain white
 * with no bitmap, then the activity resets its views and the brush drawing is cleared.
 */
package com.velrenix.photoframes.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

class ResetDialogListener implements DialogInterface.OnClickListener {

    final GreetingActivity activity;

    ResetDialogListener(GreetingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.backgroundView.setVisibility(View.VISIBLE);
        activity.backgroundView.setBackgroundColor(Color.WHITE);
        activity.backgroundView.setImageBitmap(null);
        activity.resetViews();
        activity.brushView.clearDrawing();
    }
}
