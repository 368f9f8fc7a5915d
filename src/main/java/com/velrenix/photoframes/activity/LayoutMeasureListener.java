/*
 * One-time pre-draw hook that copies the root layout's measured width and height into the greeting
 * activity and then loads the default template, so the template is sized only after layout has
 * finished.
 */
package com.velrenix.photoframes.activity;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.velrenix.photoframes.util.AppConfig;

class LayoutMeasureListener implements ViewTreeObserver.OnPreDrawListener {

    final GreetingActivity activity;
    final RelativeLayout root;

    LayoutMeasureListener(GreetingActivity activity, RelativeLayout root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first makes this run only once; otherwise every redraw would measure again
        // and reload the template.
        root.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.targetWidth = root.getMeasuredWidth();
        activity.previewHeight = root.getMeasuredHeight();
        Log.i("LoadWithGlide", "Width:" + activity.targetWidth + " Height:" + activity.previewHeight);
        activity.loadTemplate(GreetingActivity.getDefaultTemplateUrl(activity), AppConfig.getInstance().getTemplateRemotePath());
        // Returning true lets the current frame go on drawing.
        return true;
    }
}
