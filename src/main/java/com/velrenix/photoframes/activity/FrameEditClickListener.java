/*
 * Click handler that asks the edit activity's suitView to apply its effect. The clicked view
 * itself is ignored.
 */
package com.velrenix.photoframes.activity;

import android.view.View;

class FrameEditClickListener implements View.OnClickListener {

    final FrameEditActivity activity;

    FrameEditClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.suitView.applyEffect();
    }
}
