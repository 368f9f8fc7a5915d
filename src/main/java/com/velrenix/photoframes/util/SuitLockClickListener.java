/*
 * Handles a tap on a page's lock layer by asking the host edit activity to show a rewarded video.
 * The ad callback keeps this listener so the unlock can find the page and its layer.
 */
package com.velrenix.photoframes.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrenix.photoframes.activity.FrameEditActivity;

class SuitLockClickListener implements View.OnClickListener {
    final SuitFragment.SuitChildFragment page;
    final RelativeLayout layout;

    SuitLockClickListener(SuitFragment.SuitChildFragment p, RelativeLayout l) {
        this.page = p;
        this.layout = l;
    }
    @Override
    public void onClick(View view) {
        ((FrameEditActivity)SuitFragment.activity).showRewardedVideoDialog(true, new SuitAdCallback(this));
    }
}
