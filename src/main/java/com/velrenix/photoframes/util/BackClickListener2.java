package com.velrenix.photoframes.util;

import android.view.View;

import com.velrenix.photoframes.activity.BaseActivity;

/**
 * Closes the screen through the host's back handling; BackgroundFragment.activity must be a
 * BaseActivity.
 */
class BackClickListener2 implements View.OnClickListener {
    final BackgroundFragment fragment;

    BackClickListener2(BackgroundFragment backgroundFragment) {
        this.fragment = backgroundFragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) BackgroundFragment.activity).onBackPressed();
    }
}
