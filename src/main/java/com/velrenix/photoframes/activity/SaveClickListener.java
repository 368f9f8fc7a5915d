package com.velrenix.photoframes.activity;

import android.view.View;

import com.velrenix.photoframes.util.PermissionUtils;

/**
 * Save click handler that saves the suitView's view only when the save permission check passes.
 */
class SaveClickListener implements View.OnClickListener {

    final FrameEditActivity activity;

    SaveClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity and 0 go to the permission check. When it returns false, nothing is saved
        // here.
        if (PermissionUtils.checkSavePermission(activity, 0)) {
            activity.onSaveBitmap(activity.suitView.getView());
        }
    }
}
