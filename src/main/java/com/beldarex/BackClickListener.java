package com.beldarex;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SquareCropActivity activity;

    BackClickListener(SquareCropActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as the back key: the crop is cancelled and the caller keeps its image.
     */
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
