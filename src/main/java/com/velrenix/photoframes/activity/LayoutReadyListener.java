/*
 * Used once: on the first global layout after lnr_draw is resized, it removes itself so later
 * layout passes do nothing, then loads the template file into the background.
 */
package com.velrenix.photoframes.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.io.File;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GreetingActivity activity;
    final RelativeLayout layout;
    final File file;

    LayoutReadyListener(GreetingActivity activity, RelativeLayout layout, File file) {
        this.activity = activity;
        this.layout = layout;
        this.file = file;
    }

    @Override
    public void onGlobalLayout() {

        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);


        activity.loadImageWithGlide(file);
    }
}
