/*
 * Handles the suit screen's close button by passing it to the host activity's back handling,
 * reached through the fragment's static activity field.
 */
package com.velrenix.photoframes.util;

import android.view.View;

import com.velrenix.photoframes.activity.FrameEditActivity;

class BackClickListener implements View.OnClickListener{
    final SuitFragment suitFragment;
    BackClickListener(SuitFragment frag) {
        suitFragment = frag;
    }
    @Override
    public void onClick(View v) {
        ((FrameEditActivity)SuitFragment.activity).onBackPressed();
    }
}
