/*
 * Click handler for the cross button in BackgroundFragment; it sends a back press to the shared
 * activity, which must be a BaseActivity.
 */
package com.velrenix.photoframes.util;

import android.view.View;

import com.velrenix.photoframes.activity.BaseActivity;

class CrossButtonListener implements View.OnClickListener {
    final BackgroundFragment fragment;

    CrossButtonListener(BackgroundFragment backgroundFragment) {
        this.fragment = backgroundFragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) BackgroundFragment.activity).onBackPressed();
    }
}
