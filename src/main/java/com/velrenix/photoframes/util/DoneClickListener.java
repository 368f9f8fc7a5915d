/*
 * Handles the suit screen's done button the same way as close: it calls onBackPressed on the host,
 * which must be a FrameEditActivity.
 */
package com.velrenix.photoframes.util;

import android.view.View;

import com.velrenix.photoframes.activity.FrameEditActivity;

class DoneClickListener implements View.OnClickListener{
    final SuitFragment suitFragment;

    DoneClickListener(SuitFragment frag) {
        suitFragment = frag;
    }

    @Override
    public void onClick(View v) {
        ((FrameEditActivity)SuitFragment.activity).onBackPressed();
    }
}
