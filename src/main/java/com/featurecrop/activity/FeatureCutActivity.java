/*
 * Shows the picture taken from FeatureCutBitmapHolder in a CutPathView built in code and added to
 * the layout's container. Done stores the view's cut result back in the same holder and closes
 * with RESULT_OK; cancel, or a missing picture, closes with RESULT_CANCELED.
 */
package com.featurecrop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.featurecut.data.FeatureCutBitmapHolder;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;

import photo.frames.R;

/**
 * Free-hand cut: the finger draws around a part of the picture from FeatureCutBitmapHolder, and
 * done hands back only that part, the outside transparent.
 */
public class FeatureCutActivity extends BaseActivity {
    private CutPathView cutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_cut);
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        Bitmap input = FeatureCutBitmapHolder.getInstance().takeBitmap(true, true);
        // With nothing to cut the screen closes at once, and the return keeps the view from being
        // built on a null bitmap.
        if (input == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cutView = new CutPathView(this, input);
        ((FrameLayout) findViewById(R.id.feature_cut_container)).addView(cutView);
    }

    public void onCutDone(View view) {
        Bitmap result = cutView.cut();
        // A null cut leaves the screen open, so the user can draw again or cancel.
        if (result != null) {
            FeatureCutBitmapHolder.getInstance().setBitmap(result);
            result.recycle();
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onCutCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
