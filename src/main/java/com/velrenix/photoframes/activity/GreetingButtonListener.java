/*
 * Click handler that hands every click to the greeting activity's confirmClear, so the activity
 * decides how clearing is confirmed.
 */
package com.velrenix.photoframes.activity;

import android.view.View;

class GreetingButtonListener implements View.OnClickListener {

    final GreetingActivity activity;

    GreetingButtonListener(GreetingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.confirmClear();
    }
}
