/*
 * Hosts the photo-frame editor, where a SuitView shows the user's photo inside a frame and a
 * BottomPanel drives it. Side panels are added as fragments tagged "text" into rel_content, and
 * onBackPressed finds and removes them by that tag. Tool screens get and return bitmaps through
 * static or singleton holders, not intent extras. startToolActivity puts suitView.inputBitmap into
 * the holder for that tool and starts it under a fixed request code. onActivityResult then reads
 * the same holder for that code and passes the result back to suitView. Incoming, picked and
 * cropped images are decoded on a background thread, and the camera file path is kept across
 * recreation.
 */
package com.velrenix.photoframes.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldarex.SquareCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.photoframes.util.AdHelper;
import com.velrenix.photoframes.util.BackgroundFragment;
import com.velrenix.photoframes.util.BitmapHolder;
import com.velrenix.photoframes.util.SuitFragment;
import com.velrenix.photoframes.util.SymbolFragment;
import com.lanbetec.activity.ImageSelectFragment;
import com.stickers.StickerFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.view.SuitView;
import com.obrora.BottomPanel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import modules.camera.callback.PhotoCallback;
import app.screenshot.util.BitmapRecycler;
import app.screenshot.CaptureActivity;
import modules.cutout.data.CutoutHolder;
import modules.cutout.ui.CutoutActivity;
import app.eraser.EraserActivity;
import app.eraser.EraserActivity2;
import app.eraser.EraserBitmapHolder;
import app.featurecut.data.FeatureCutBitmapHolder;
import modules.image.util.ImageFileUtils;
import photo.frames.R;

public class FrameEditActivity extends BaseActivity {
    /**
     * Recycled in onDestroy if it is still live.
     */
    Bitmap bitmap;
    private ProgressDialog progressDialog;
    SuitView suitView;
    int currentState = 0;
    ImageButton flipXButton;
    ImageView galleryButton;
    ImageButton saveButton;
    /**
     * Absolute path of the file the camera writes to. openCamera sets it, onSaveInstanceState
     * saves it, and request code 6 reads it.
     */
    String cameraImagePath;
    BottomPanel bottomPanel ;


    /**
     * Uses the first name the asset manager lists under suits, so that listing order decides which
     * frame is shown at start. An IOException is only printed, and the view is left as it was.
     */
    private void loadDefaultSuit() {
        try {
            String[] list = getAssets().list("suits");
            String suit = list[0];//We always get the file in index 0
            String path = "suits/" + suit;
            suitView.loadAssetBitmap(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the filter screen by class name inside this app's own package, so the class is
     * resolved at run time. The input bitmap goes through the BitmapHolder singleton, and the
     * result comes back under request code 0. Any failure, such as the class not being found, is
     * logged with its stack trace and the package code path, and the user sees a short toast.
     */
    private void launchFilterActivity() {
        try {
            Context ctx = createPackageContext(getPackageName(), 0);
            String packageName = ctx.getPackageName();
            Intent intent = new Intent()
                    .setClassName(packageName, "com.formation.filter.activity.FilterActivity");
            BitmapHolder.getInstance().setBitmap(suitView.inputBitmap);
            startActivityForResult(intent, 0);
        } catch (Exception ex) {

            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            Log.d("FrameEditActivity", errors.toString());
            Log.d("FrameEditActivity", this.getBaseContext().getPackageCodePath());
            Toast.makeText(this, "Error Launching", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Panels are added, not replaced. Each one shares the "text" tag, which is how onBackPressed
     * removes the open panel.
     */
    @Override
    public void showMainMenu() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rel_content, BackgroundFragment.newInstance(new SuitBackgroundListener(this)),
                "text");
        ft.commit();
    }

    public void showStickersPanel() {

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rel_content, new StickerFragment(),
                "text");
        ft.commit();

    }

    /**
     * The template panel reports its choices through a FrameEditForwarder wrapping this activity.
     */
    public void showTemplatesPanel() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rel_content, SuitFragment.newInstance(new FrameEditForwarder(this)),
                "text");
        ft.commit();

    }

    public void showFramesPanel() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rel_content, new SymbolFragment(),
                "text");
        ft.commit();

    }

    /**
     * Request codes 0 to 4 and 7 match the ones set in launchFilterActivity and startToolActivity.
     * Each branch reads the holder its tool was given. The cropper's code is handled after the
     * switch because it is a library constant, not one of these numbers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads back from the same singleton the input was put into before the filter
                    // started. A null result leaves the current image in place.
                    Bitmap res = BitmapHolder.getInstance().takeBitmap(true, true);

                    if (res != null) {
                        suitView.setSuitInputBitmap(res);
                    }
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1://Cutout

                if (resultCode == Activity.RESULT_OK) {
                    Bitmap cropedBitmap = CutoutHolder.getBitmap();
                    suitView.setSuitInputBitmap(cropedBitmap);

                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;
            // SquareCropActivity gets its input through EraserBitmapHolder, so its output is read
            // from there as well. A cancel here shows no toast.
            case 2: //Square crop

                if (resultCode == Activity.RESULT_OK) {
                    Bitmap cropedBitmap = EraserBitmapHolder.getInstance().takeBitmap();
                    suitView.setSuitInputBitmap(cropedBitmap);

                }
                break;
            case 3: //Capture Activity

                if (resultCode == Activity.RESULT_OK) {
                    Bitmap cropedBitmap = BitmapRecycler.getBitmap();
                    suitView.setSuitInputBitmap(cropedBitmap);

                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4://Featurecut

                if (resultCode == Activity.RESULT_OK) {
                    Bitmap cropedBitmap = FeatureCutBitmapHolder.getInstance().takeBitmap(true,true);
                    // Feature-cut output goes through a separate SuitView setter, not
                    // setSuitInputBitmap.
                    suitView.setSuitInputBitmapOnFeatureCrop(cropedBitmap);

                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                // A result without a data URI is ignored without any message.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    loadImageFromUri(data.getData());
                }
                break;

            case 6: //Take Photo
                try {
                    if (resultCode == RESULT_OK) {
                        // The photo is read from the path given to the camera in openCamera, not
                        // from data; onCreate restores that path in a recreated instance.
                        Uri photoUri = Uri.fromFile(new File(cameraImagePath));

                        // photoCallback lives only in memory and is not saved with the path. In a
                        // recreated instance it is null, and this check skips the call.
                        if (photoCallback != null)
                            photoCallback.onPhotoTaken(photoUri);
                    } else {
                        Toast.makeText(this, "RESULT!=RESULT_OK", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {

                }
                break;
            // Result of EraserActivity2, which startToolActivity launches when EraserActivity is
            // asked for. The erased bitmap is read back from EraserBitmapHolder.
            case 7:

                if (resultCode == Activity.RESULT_OK) {
                    Bitmap cropedBitmap = EraserBitmapHolder.getInstance().takeBitmap();
                    suitView.setSuitInputBitmap(cropedBitmap);

                }
                break;

        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                // Any exception thrown here is swallowed, so a failed or missing crop result
                // changes nothing.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    loadImageFromUri(resultUri);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Back first closes an open "text" panel and shows the top bar again. Next it lets the bottom
     * panel handle the press. Only if neither acts does it show or dismiss the exit dialog.
     */
    @Override
    public void onBackPressed() {


        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
        if (fragment != null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
            findViewById(R.id.top_bar_ac).setVisibility(View.VISIBLE);
            return;
        }
        final boolean handled = bottomPanel.handleBackPressed();
        if (!handled && exitDialog != null) {
            if (exitDialog.isShowing())
                exitDialog.dismiss();
            else
                exitDialog.show();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before any findViewById below. The saved camera path is restored
        // right after it.
        setContentView(R.layout.editor_activity);
        // A camera photo may come back to a new instance; its path outlives the old one.
        if (savedInstanceState != null)
            cameraImagePath = savedInstanceState.getString("cameraImagePath");

        AdHelper.init(this, null);

        AdHelper.loadBanner(this, ((LinearLayout) findViewById(R.id.adConatiner)));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        bottomPanel = (BottomPanel) findViewById(R.id.panel_bottommenu);
        suitView = (SuitView) findViewById(R.id.suitView);
        // The panel is wired to the SuitView before the SuitView's sticker layer is handed to the
        // base class.
        bottomPanel.setSuitView(suitView);


        setStickerView(suitView.getStickerView());


        flipXButton = (ImageButton) findViewById(R.id.ib_col_flipX);
        flipXButton.setVisibility(View.VISIBLE);
        flipXButton.setOnClickListener(new FrameEditClickListener(this));

        galleryButton = (ImageView) findViewById(R.id.ib_col_flipY);
        galleryButton.setOnClickListener(new ImageSelectClickListener(this));

        saveButton = (ImageButton) findViewById(R.id.ib_col_save);
        saveButton.setOnClickListener(new SaveClickListener(this));

        suitView.setFrameRotateListener(new RotationListener(this));

        //Received an image
        if (getIntent() != null && getIntent().getData() != null) {
            loadImageFromUri(getIntent().getData());
            cropImage(getIntent().getData());
        }

        // The default frame is loaded only after suitView has been looked up.
        loadDefaultSuit();
        initLayout();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled before super.onDestroy runs.
        recycleBitmap(bitmap);
        System.gc();
        super.onDestroy();
    }

    private void loadImageFromUri(Uri uri) {

        // Decoding runs off the main thread. The runnable holds this activity and the URI.
        new Thread(new LoadBitmapRunnable(this, uri)).start();
    }

    /**
     * A null path does nothing. Any exception from loading is shown in a long toast with its
     * message.
     */
    void applySuitImagePath(String path) {
        if (path == null) return;
        try {
            suitView.loadSuitUrl(null, path);
        } catch (Exception e) {
            Toast.makeText(this, "Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void cropImage(Uri uri) {
        CropImage.activity(uri).start(this);

    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    @Override
    protected void onFilterRequested(String eventId) {
        // Matches on a substring, so any event id containing "formationfilter" opens the filter
        // screen.
        if (eventId.contains("formationfilter")) {
            launchFilterActivity();
        }
    }

    /**
     * Matches by class identity and sends a fixed request code: Cutout 1, Capture 3, FeatureCut 4,
     * Eraser 7 and SquareCrop 2. Any other class does nothing.
     */
    public void startToolActivity(Class<?> clazz) {

        if (clazz == CutoutActivity.class) {
            CutoutHolder.setBitmap(suitView.inputBitmap);
            startActivityForResult(new Intent(this, clazz), 1);
        } else if (clazz == CaptureActivity.class) {

            BitmapRecycler.setBitmap(suitView.inputBitmap);
            startActivityForResult(new Intent(this, clazz), 3);
        } else if (clazz == FeatureCutActivity.class) {

            FeatureCutBitmapHolder.getInstance().setBitmap(suitView.inputBitmap);
            startActivityForResult(new Intent(this, clazz), 4);
        } else if (clazz == EraserActivity.class) {

            // The eraser gets the rotated bitmap as its image and the input bitmap as its mask. It
            // also gets the input through EraserBitmapHolder, and EraserActivity2 is what actually
            // starts.
            app.eraser.BitmapHolder.cachedImage = suitView.rotatedBitmap;

            app.eraser.BitmapHolder.cachedMask = suitView.inputBitmap;

            EraserBitmapHolder.getInstance().setBitmap(suitView.inputBitmap);

            startActivityForResult(new Intent(this, EraserActivity2.class), 7);
        } else if (clazz == SquareCropActivity.class) {
            EraserBitmapHolder.getInstance().setBitmap(suitView.inputBitmap);

            startActivityForResult(new Intent(this, clazz), 2);
        }
    }

    /**
     * Yes passes the reward callback to ApplyStickerListener. No goes to DialogDismissListener.
     */
    @Override
    public void showRewardedVideoDialog(boolean showNeverShowOption, StickerFragment.RewardCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);
        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.yes_text, new ApplyStickerListener(this, callback));
        builder.setNegativeButton(R.string.no_text, new DialogDismissListener(this));

        builder.create().show();
    }

    public void showGalleryFragment(ImageSelectFragment.OnImageSelectedListener listener) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.add(R.id.rel_content, ImageSelectFragment.newInstance(listener),
                "text");
        ft.commit();
    }
    private PhotoCallback photoCallback;

    /**
     * The callback is stored before anything else, so it is replaced even when no camera starts.
     * The camera is launched only while external storage is mounted. The path is stored before
     * launch so that the result handler and onSaveInstanceState can read it. Failures, such as
     * being unable to create the file, are only logged.
     */
    public void openCamera(PhotoCallback callback) {
        photoCallback = callback;
        try {

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);


                File file = ImageFileUtils.createImageFile();

                cameraImagePath = file.getAbsolutePath();

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(cameraImagePath)));
                startActivityForResult(cameraIntent, 6);
            }
        } catch (Exception e) {
            Log.d("FrameEditActivity", "openCamera: " + e.getMessage());
        }
    }
}
