/*
 * Applies a background chosen in BackgroundFragment to the edit activity's suitView, passing the
 * chosen path through unchanged.
 */
package com.velrenix.photoframes.activity;

import com.velrenix.photoframes.util.BackgroundFragment;

class SuitBackgroundListener implements BackgroundFragment.SelectionListener {

    final FrameEditActivity activity;

    SuitBackgroundListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String path) {
        activity.suitView.setSuitViewBackGround(path);
    }
}
