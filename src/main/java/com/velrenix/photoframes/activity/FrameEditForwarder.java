/*
 * Passes the path from SuitFragment's selection callback straight to
 * FrameEditActivity.applySuitImagePath, with no checks of its own.
 */
package com.velrenix.photoframes.activity;

import com.velrenix.photoframes.util.SuitFragment;

class FrameEditForwarder implements SuitFragment.SuitSelectionListener {

    final FrameEditActivity activity;

    FrameEditForwarder(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String path) {
        activity.applySuitImagePath(path);
    }

}
