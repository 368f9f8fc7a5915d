/*
 * Click handler for the done button in BackgroundFragment; it sends a back press to the shared
 * activity, which must be a BaseActivity.
 */
package com.velrenix.photoframes.util;

import android.view.View;

import com.velrenix.photoframes.activity.BaseActivity;

class BackButtonListener implements View.OnClickListener {
    final BackgroundFragment fragment;

    BackButtonListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity)BackgroundFragment.activity).onBackPressed();
    }

}
