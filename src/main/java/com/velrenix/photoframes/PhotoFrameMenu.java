/*
 * Wires the home screen's buttons to their screens, and builds the exit dialog once in onCreate so
 * that back only shows it. The frames and editor buttons open the same ImageSelectAcivity for a
 * result, and onActivityResult tells them apart by request code. A frame photo goes on as the Uri
 * of FrameEditActivity's intent; an editor photo is decoded and placed in BitmapCache before
 * EditorActivity starts. The rate button builds a new dialog on each tap.
 */
package com.velrenix.photoframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beldarex.BitmapCache;
import com.beldarex.EditorActivity;
import com.lanbetec.activity.ImageSelectAcivity;
import com.velrenix.photoframes.activity.FolderActivity;
import com.velrenix.photoframes.activity.FrameEditActivity;
import com.velrenix.photoframes.activity.GreetingActivity;
import com.velrenix.photoframes.util.FrameUtils;
import com.velrenix.photoframes.util.PlayStoreLauncher;

import autoimageslider.BaseSliderView;
import autoimageslider.SliderLayout;
import modules.image.util.ImageFileUtils;
import photo.frames.R;

/**
 * The home screen: a button for each editor and for the saved pictures, a slider, the promo area,
 * a rate dialog, and the exit dialog on back.
 */
public class PhotoFrameMenu extends AppCompatActivity implements View.OnClickListener {

    /**
     * These request codes tell onActivityResult which editor the picked photo is for.
     */
    private static final int RC_FRAME_PHOTO = 1;
    private static final int RC_EDITOR_PHOTO = 2;

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        SliderLayout slider = (SliderLayout) findViewById(R.id.slider);
        // Two slides are added, each with its own SliderListener.
        for (int image : new int[]{R.drawable.slide_frames, R.drawable.slide_greeting}) {
            slider.addSlider(new BaseSliderView(this).image(image).setOnSliderClickListener(new SliderListener(this)));
        }

        findViewById(R.id.btn_frames).setOnClickListener(this);
        findViewById(R.id.btn_greeting).setOnClickListener(this);
        findViewById(R.id.btn_editor).setOnClickListener(this);
        findViewById(R.id.btn_creations).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit_title);
        builder.setMessage(R.string.exit_message);
        builder.setPositiveButton(R.string.yes_text, new FinishDialogListener(this));
        // The no and cancel buttons share one listener type.
        builder.setNegativeButton(R.string.no_text, new DismissListener(this));
        builder.setNeutralButton(R.string.cancel_text, new DismissListener(this));
        alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_frames:
                // Opens the same picker as the editor button; only the request code differs.
                startActivityForResult(new Intent(this, ImageSelectAcivity.class), RC_FRAME_PHOTO);
                break;
            case R.id.btn_greeting:
                startActivity(new Intent(this, GreetingActivity.class));
                break;
            case R.id.btn_editor:
                startActivityForResult(new Intent(this, ImageSelectAcivity.class), RC_EDITOR_PHOTO);
                break;
            case R.id.btn_creations:
                startActivity(new Intent(this, FolderActivity.class));
                break;
            case R.id.btn_rate:
                // Each rate dialog's two buttons get listeners that hold both the activity and
                // this dialog.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_rate);
                dialog.findViewById(R.id.rate_confirm).setOnClickListener(new ConfirmClickListener(this, dialog));
                dialog.findViewById(R.id.rate_cancel).setOnClickListener(new CancelClickListener(this, dialog));
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or an intent without a Uri does nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        Uri photo = data.getData();
        if (requestCode == RC_FRAME_PHOTO) {
            startActivity(new Intent(this, FrameEditActivity.class).setData(photo));
        } else if (requestCode == RC_EDITOR_PHOTO) {
            // Decoded with the screen size from FrameUtils and placed in BitmapCache first, since
            // the EditorActivity intent carries no data.
            Bitmap bitmap = ImageFileUtils.getInstance().decodeBitmap(this, photo, FrameUtils.screenWidth, FrameUtils.screenHeight);
            BitmapCache.getInstance().setBitmap(bitmap);
            startActivity(new Intent(this, EditorActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the dialog's buttons decide.
        alertDialog.show();
    }

    /**
     * Rate dialog: opens this app's store page.
     */
    void onConfirmClicked() {
        // The store page address is built from this app's package name, so it follows the build's
        // id.
        new PlayStoreLauncher(this).execute("https://play.google.com/store/apps/details?id=" + getPackageName());
    }

    /**
     * Rate dialog: "later" only closes it.
     */
    void onCancelClicked() {
    }
}
