/*
 * Runs the greeting-card editor, where a template image fills backgroundView and photos, stickers
 * and brush strokes are drawn on top. The editor opens on TemplatesFragment. loadTemplate uses a
 * cached file in internal storage, or downloads the template with Glide and writes it there
 * through PngSaveTarget. loadBitmapFile then sizes the drawing area from the image's aspect ratio.
 * resizeAndLoad waits for one layout pass through LayoutReadyListener before Glide draws into the
 * view. Photos go from pickPhoto through the storage permission, ImageSelectAcivity and the
 * cropper, and are decoded and added as an ADDPHOTO edit.
 */
package com.velrenix.photoframes.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.brusheffects.BrushDialog;
import com.brusheffects.BrushManager;
import com.brusheffects.OverlayBrushView;
import com.velrenix.photoframes.util.AdHelper;
import com.velrenix.photoframes.util.AppConfig;
import com.velrenix.photoframes.util.FrameUtils;
import com.velrenix.photoframes.util.SymbolFragment;
import com.velrenix.photoframes.util.TemplatesFragment;
import com.lanbetec.activity.ImageSelectAcivity;
import com.stickers.StickerFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.view.StickerView;
import com.obrora.TemplatePanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modules.edit.EditAction;
import modules.image.util.ImageFileUtils;
import photo.frames.R;

public class GreetingActivity extends BaseActivity {

    static final String TAG = GreetingActivity.class.getSimpleName();
    protected ImageView backgroundView;
    OverlayBrushView brushView;
    /**
     * Width divided by height of the last size given to lnr_draw, and 0 before the first one.
     * resizeAndLoad uses it to skip a relayout when nothing changed.
     */
    private float aspectRatio;
    private ProgressDialog progressDialog;
    private BrushManager brushManager;
    private BrushDialog fullScreenDialog;

    /**
     * Static flag that is true between onCreate and the end of onDestroy.
     */
    public static boolean isActive = false;

    private void openImagePicker() {
        startActivityForResult(new Intent(this, ImageSelectAcivity.class), 3);
    }

    int previewHeight;

    /**
     * Width that loadBitmapFile fits the template to. It is 0 until it is set.
     */
    int targetWidth;

    private TemplatePanel templatePanel;

    /**
     * Hides the top bar and adds the template picker with the shared "text" tag. It commits with
     * state loss allowed.
     */
    private void showTemplateFragment() {
        findViewById(R.id.top_bar_ac).setVisibility(View.INVISIBLE);

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(
                R.id.rel_content,
                TemplatesFragment
                        .newInstance(new GreetingResultListener(this)),
                "text");
        ft.commitAllowingStateLoss();
    }

    /**
     * Checks only read access. If that is missing it asks for both read and write under the given
     * code and returns false. The caller then waits for onRequestPermissionsResult, so true means
     * the action can go ahead now.
     */
    private boolean checkStoragePermission(int code) {

        int readResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> permissionsNeeded = new ArrayList<String>();

        if (readResult != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionsNeeded.isEmpty()) {
            String[] permissions = new String[permissionsNeeded.size()];
            permissions = permissionsNeeded.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions,
                    code);
            return false;
        }

        return true;
    }

    public void resetTemplates() {
        showTemplateFragment();

    }

    /**
     * Yes resets through ResetDialogListener. The neutral button cancels through
     * CancelDialogListener.
     */
    public void confirmClear() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Clear");
        builder.setMessage("Are you sure you?");
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.yes_text, new ResetDialogListener(this));
        builder.setNeutralButton(R.string.no_text, new CancelDialogListener(this));

        AlertDialog dlg = builder.create();
        dlg.show();

        try {

            dlg.getButton(DialogInterface.BUTTON_POSITIVE);
            dlg.getButton(DialogInterface.BUTTON_NEUTRAL);

            TextView messageText = (TextView) dlg
                    .findViewById(android.R.id.message);
            TextView titleText = (TextView) dlg.findViewById(android.R.id.title);
        } catch (Exception e) {

        }

    }

    public void pickPhoto() {
        // If permission must be requested, the picker is opened later from
        // onRequestPermissionsResult under the same code 3.
        if (checkStoragePermission(3)) {
            openImagePicker();
        }
    }

    public void showStickerFragment() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rel_content, new StickerFragment(),
                "text");
        ft.commit();
    }

    public void showFramesFragment() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rel_content, new SymbolFragment(),
                "text");
        ft.commit();

    }


    public void applyBrush(int position) {

        // 555 opens the full-screen brush dialog instead of selecting a brush
        if (position == 555) {
            // The dialog is created once and reused on later calls.
            if (this.fullScreenDialog == null)
                this.fullScreenDialog = new BrushDialog(GreetingActivity.this, R.style.FullScreen);

            this.fullScreenDialog.show();
        } else {
            // Any other position loads that brush's resources and turns drawing back on.
            // onBackPressed turns it off again.
            this.brushView.setBrushResFoundMap(this.brushManager.getBrushMap(position));
            OverlayBrushView.drawingDisabled = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3: // select pic

                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    // A picked image always goes through the cropper before it is added.
                    cropImage(data.getData());
                }
                break;
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {

                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();

                    // Decoding is bounded by the screen size stored in FrameUtils. Any failure
                    // while reading or decoding shows "Unable to load Image".
                    Bitmap bitmap =
                            ImageFileUtils.getInstance().decodeBitmap(this, resultUri, FrameUtils.screenWidth, FrameUtils.screenHeight);
                    addBitmap(bitmap, EditAction.ADDPHOTO);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Drawing is disabled and the top bar shown on every back press, before it is decided what
        // else to close.
        OverlayBrushView.drawingDisabled = true;
        findViewById(R.id.top_bar_ac).setVisibility(View.VISIBLE);
        try {

            final Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
            if (fragment != null) {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
                // After a panel is removed, the template panel gets restore. A panel close never
                // reaches the exit dialog.
                templatePanel.restore();
                return;
            }

            final boolean handled = templatePanel.handleBackPressed();
            if (!handled && exitDialog != null) {
                if (exitDialog.isShowing())
                    exitDialog.dismiss();

                else
                    exitDialog.show();
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.template_activity);

        // The flag is set before any other setup.
        isActive = true;

        AdHelper.init(this, null);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.ad_container));

        templatePanel = (TemplatePanel) findViewById(R.id.panel_artmenu);

        ((RelativeLayout) findViewById(R.id.erase_savephoto)).setOnClickListener(new GreetingButtonListener(this));


        ((RelativeLayout) findViewById(R.id.save_savephoto)).setOnClickListener(new GreetingSaveClickListener(this));

        backgroundView = (ImageView) findViewById(R.id.img_bg);
        brushView = (OverlayBrushView) findViewById(R.id.overlaybrushview);
        this.brushManager = BrushManager.getInstance(this);

        setStickerView((StickerView) findViewById(R.id.sticker_view));

        // The editor opens on the template picker.
        showTemplateFragment();

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main_editor_area);

        // Registers LayoutMeasureListener on the pre-draw pass of main_editor_area.
        relativeLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutMeasureListener(this, relativeLayout));

        initLayout();

    }


    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
        // The flag is cleared only after super.onDestroy.
        isActive = false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3: {
                // Both read and write were requested, so both results must be granted before the
                // picker opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                }
            }
        }
    }

    /**
     * Stores the template name that loadTemplate passes in. commit writes synchronously.
     */
    private void saveTemplateUrl(String url) {
        SharedPreferences prefs = AppConfig.getInstance().getPrefs();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("templatedefaulturl", url);
        editor.commit();
    }


    /**
     * Glide is bound to the application context, not the activity. If the request throws, the
     * cached file is deleted, so the next loadTemplate downloads it again.
     */
    void loadImageWithGlide(File file) {

        try {
        RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).load(file);
        request.apply(new RequestOptions().placeholder(R.mipmap.icon));
        request.into(backgroundView);
        }catch (Exception e) {
    file.delete();
        }

    }


    public static String getDefaultTemplateUrl(Context ctx) {
        SharedPreferences prefs = AppConfig.getInstance().getPrefs();

        // Returns the fallback path until a template has been saved.
        return prefs.getString("templatedefaulturl",
                "templates/Alpha/alpha10.jpg");
    }

    private void cropImage(Uri uri) {

        CropImage
                .activity(uri)
                .start(
                        this);
    }

    /**
     * The name is saved before any early return, so it is remembered even when nothing loads. The
     * cache file is the name with every slash removed, so "Alpha/alpha10.jpg" becomes
     * "Alphaalpha10.jpg" in getFilesDir(). Without a cached file and without a network connection,
     * nothing happens. Otherwise path plus name is downloaded as a bitmap and handed to
     * PngSaveTarget.
     */
    void loadTemplate(final String name, final String path) {

        saveTemplateUrl(name);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDestroyed())
                    return;
            }
        } catch (Exception e) {

        }

        if (name == null)
            return;
        String fileName = name.replace("/", "");
        File myFile = new File(getFilesDir(), fileName);


        if (myFile.isFile()) {

            loadBitmapFile(myFile);

        } else {

            if (!isNetworkAvailable())
                return;

            try {


                RequestBuilder<Bitmap> bmpRequest = Glide
                        .with(getApplicationContext()).asBitmap();
                bmpRequest.load(path + name);

                bmpRequest.into(new PngSaveTarget(this, myFile));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Height keeps the image ratio: a 1000×1500 image with targetWidth 720 gives a ratio of 1.5 and a
     * height of 1080. If decoding returns null, the exception path uses a targetWidth square.
     */
    void loadBitmapFile(File file) {
        try {
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            int imgw = myBitmap.getWidth();
            int imgh = myBitmap.getHeight();

            Log.i("LoadWithGlide", "imgw:" + imgw + " imgh:" + imgh);

            float ratio = (float) (imgh) / (float) (imgw);

            Log.i("LoadWithGlide", "f:" + ratio);

            float height = ratio * targetWidth;

            Log.i("LoadWithGlide", "y:" + height);

            // The cast drops the fraction, so 720 with a ratio of 1.333 gives a height of 959.
            resizeAndLoad(targetWidth, (int) (height), file);
        } catch (Exception e) {
            resizeAndLoad(targetWidth, targetWidth, file);
        }
    }

    /**
     * If width divided by height equals the last ratio applied, the layout is left alone and the
     * image loads at once. Otherwise lnr_draw gets the new size, centered in its parent, and
     * loading waits for the next global layout. For example, 720 by 1080 gives a ratio of 0.667.
     */
    private void resizeAndLoad(final int width, final int height, final File file) {
        float aspect = (float) (width) / (float) (height);


        if (aspect == this.aspectRatio) {
            loadImageWithGlide(file);
            return;
        }


        this.aspectRatio = aspect;

        final RelativeLayout drawLayout = (RelativeLayout) findViewById(R.id.lnr_draw);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawLayout.getLayoutParams();
        params.width = width;
        params.height = height;

        params

                .addRule(

                        RelativeLayout.CENTER_IN_PARENT);
        drawLayout.setLayoutParams(params);

        drawLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, drawLayout, file));
    }
}
