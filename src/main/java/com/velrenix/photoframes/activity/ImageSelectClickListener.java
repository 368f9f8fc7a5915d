/*
 * Opens ImageSelectAcivity from the frame editor and waits for its result.
 */
package com.velrenix.photoframes.activity;

import android.content.Intent;
import android.view.View;

import com.lanbetec.activity.ImageSelectAcivity;

class ImageSelectClickListener implements View.OnClickListener {

    final FrameEditActivity activity;

    ImageSelectClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageSelectAcivity.class);
        // The editor's result handling must check request code 5 to tell this result apart from
        // others.
        activity.startActivityForResult(intent, 5);
    }
}
