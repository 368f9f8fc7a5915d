/*
 * Save button handler that saves the lnr_draw container view as a bitmap, but only when
 * PermissionUtils reports that the save permission check passed; otherwise the click saves
 * nothing.
 */
package com.velrenix.photoframes.activity;

import android.view.View;

import com.velrenix.photoframes.util.PermissionUtils;

import photo.frames.R;

class GreetingSaveClickListener implements View.OnClickListener {

    final GreetingActivity activity;

    GreetingSaveClickListener(GreetingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (PermissionUtils.checkSavePermission(activity, 0)) {
            activity.onSaveBitmap(activity.findViewById(R.id.lnr_draw));
        }
    }
}
