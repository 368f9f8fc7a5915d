/*
 * Follows frame rotation by turning the bottom panel icons and the save and flip buttons to the
 * same degree.
 */
package com.velrenix.photoframes.activity;

import com.view.SuitView;

class RotationListener implements SuitView.FrameRotateListener {

    final FrameEditActivity activity;

    RotationListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRotate(float degree) {
        activity.bottomPanel.rotateIcons(degree);
        // Each button animates to that absolute angle over one second.
        activity.saveButton.animate().rotation(degree).setDuration(1000);
        activity.flipXButton.animate().rotation(degree).setDuration(1000);
    }
}
