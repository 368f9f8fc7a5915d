/*
 * Crops the editor's image. onCreate loads the bitmap from EraserBitmapHolder into a
 * CropImageView, Done puts the cropped result back in that holder with RESULT_OK, and back reports
 * RESULT_CANCELED so the editor leaves its image unchanged. The holder is the only channel between
 * the two screens, since the editor's intent carries no extras.
 */
package com.beldarex;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.eraser.EraserBitmapHolder;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;
import com.theartofdev.edmodo.cropper.CropImageView;

import photo.frames.R;

public class SquareCropActivity extends BaseActivity {
    CropImageView cropImageView;

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_crop_activity);

        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.back_filter_activity);
        backButton.setOnClickListener(new BackClickListener(this));
        RelativeLayout doneButton = (RelativeLayout) findViewById(R.id.done_filter_activity);
        doneButton.setOnClickListener(new DoneClickListener(this));
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(EraserBitmapHolder.getInstance().takeBitmap());
    }
}
