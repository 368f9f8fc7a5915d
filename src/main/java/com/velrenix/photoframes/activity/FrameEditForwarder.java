package com.velrenix.photoframes.activity;

import com.velrenix.photoframes.util.SuitFragment;

/**
 * Passes each suit chosen in SuitFragment straight to the edit activity's applySuitImagePath.
 */
class FrameEditForwarder implements SuitFragment.SuitSelectionListener {

    final FrameEditActivity activity;

    FrameEditForwarder(FrameEditActivity frame_edit_activity) {
        this.activity = frame_edit_activity;
    }

    @Override
    public void onSelected(String path) {
        activity.applySuitImagePath(path);
    }

}
