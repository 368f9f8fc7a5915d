/*
 * Edits one image: the bitmap taken from BitmapCache is shown in an ImageView that the user drags,
 * pinches and rotates by hand, while a background, stickers and tool screens are layered around
 * it. Tool screens (filter, eraser, square crop, feature cut) get the current bitmap through
 * holder singletons before being started for a result, and onActivityResult reads the edited
 * bitmap back from the same holder and swaps it in through replaceBitmap. Overlay fragments share
 * the tag "text" so onBackPressed can close them. The camera path is kept in photoPath and in
 * saved state so the result can be resolved after recreation.
 */
package com.beldarex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.eraser.EraserActivity;
import app.eraser.EraserActivity2;
import app.eraser.EraserBitmapHolder;
import app.featurecut.data.FeatureCutBitmapHolder;
import app.splitinstall.manager.SplitInstallFactory;
import app.splitinstall.manager.SplitInstallManager;

import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;
import com.velrenix.photoframes.util.BackgroundFragment;
import com.velrenix.photoframes.util.BitmapHolder;
import com.velrenix.photoframes.util.FrameUtils;
import com.velrenix.photoframes.util.PermissionUtils;
import com.lanbetec.activity.ImageSelectFragment;
import com.stickers.StickerFragment;
import com.view.StickerView;
import com.obrora.SuitEditAdjBottomPanel;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import modules.camera.callback.PhotoCallback;
import modules.image.util.ImageFileUtils;

import photo.frames.R;

public class EditorActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Request codes; the code a tool screen was started with decides, in onActivityResult, which
     * holder the edited bitmap is read back from.
     */
    private static final int RC_FILTER_ACTIVITY = 0;
    private static final int RC_CAMERA = 4;
    private static final int RC_FEATURE_CUT_ACTIVITY = 5;
    private static final int RC_ERASER_ACTIVITY2 = 6;
    private static final int RC_SQUARE_ACTIVITY = 7;

    /**
     * Finger distance when the second pointer went down; the zoom scale is the current distance
     * divided by this.
     */
    private float startSpacing = 1.0f;
    /**
     * Angle in degrees of the line between the two pointers at ACTION_POINTER_DOWN; rotation
     * during a move is measured from it.
     */
    private float startAngle = 0.0f;
    private float currentAngle = 0.0f;
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    /**
     * Gesture state: DRAG from the first touch, ZOOM only after a second pointer lands more than
     * 10 px away, NONE after any pointer lifts.
     */
    private int touchMode = NONE;
    private PointF startPoint = new PointF();
    /**
     * The matrix applied to the image; savedMatrix holds its value at the start of a gesture so
     * each move rebuilds from it instead of compounding offsets.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF midPoint = new PointF();
    /**
     * Set when a second pointer goes down and only tested against null, as a sign that a
     * two-finger gesture has started.
     */
    private float[] pointerCoords = null;

    /**
     * Camera output path, shared between openCamera and the RC_CAMERA result, and kept in saved
     * state.
     */
    String photoPath;
    ImageView imageView;
    /**
     * The image being edited; each tool screen receives it and replaceBitmap swaps in the returned
     * result.
     */
    private Bitmap bitmap;
    FrameLayout workView;

    private PhotoCallback resultCallback;
    private SplitInstallManager splitInstaller;
    private ProgressDialog progressDialog;
    private SuitEditAdjBottomPanel bottomPanel;

    /**
     * Flips the bitmap through ImageFileUtils; the field takes the returned bitmap, and the view
     * is only updated when that result is not null.
     */
    final void flipBitmap() {
        Bitmap flipped = ImageFileUtils.getInstance().flipBitmap(this.bitmap, 2, true);
        this.bitmap = flipped;
        if (flipped != null) {
            this.imageView.setImageBitmap(flipped);
        }
    }

    /**
     * The filter screen is started by class name, so it needs no compile-time reference; the
     * bitmap goes through BitmapHolder first. If starting fails, the stack trace and the app's
     * code path are logged and a toast is shown, leaving the image as it was.
     */
    private void launchFilterActivity() {
        try {
            BitmapHolder.getInstance().setBitmap(this.bitmap);
            startActivityForResult(new Intent()
                    .setClassName(getPackageName(), "com.formation.filter.activity.FilterActivity"), RC_FILTER_ACTIVITY);
        } catch (Exception e) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            Log.d("FrameEditActivity", stringWriter.toString());
            Log.d("FrameEditActivity", getBaseContext().getPackageCodePath());
            Toast.makeText(this, "Error Launching", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores null or recycled input, as from a holder with nothing stored. The incoming bitmap is
     * shown before the old field is recycled so the view never draws a recycled bitmap; the view
     * then switches to the field built from it by Bitmap.createBitmap before the incoming one is
     * recycled.
     */
    private void replaceBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            this.imageView.setImageBitmap(bitmap);
            recycleBitmap(this.bitmap);
            this.bitmap = Bitmap.createBitmap(bitmap);
            this.imageView.setImageBitmap(this.bitmap);
            recycleBitmap(bitmap);
        }
    }

    @Override
    public void showTextEditor() {
        // Adds the background picker under tag "text"; a chosen image reaches loadImage through
        // EditorBackgroundListener.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rel_content, BackgroundFragment.newInstance(new EditorBackgroundListener(this)), "text");
        transaction.commit();
    }

    public void showStickerFragment() {
        // Adds the sticker picker under the same "text" tag, so the back button closes it too.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rel_content, new StickerFragment(), "text");
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results never touch the image.
        if (resultCode == RESULT_OK) {
            // Filter and feature-cut results are read with takeBitmap(true, true), while eraser
            // and square crop both come back through EraserBitmapHolder.
            if (requestCode == RC_FILTER_ACTIVITY) {
                replaceBitmap(BitmapHolder.getInstance().takeBitmap(true, true));
            } else if (requestCode == RC_ERASER_ACTIVITY2) {
                replaceBitmap(EraserBitmapHolder.getInstance().takeBitmap());
            } else if (requestCode == RC_SQUARE_ACTIVITY) {
                replaceBitmap(EraserBitmapHolder.getInstance().takeBitmap());
            } else if (requestCode == RC_CAMERA) {
                // Only the file URI is passed on; the image itself is handled by the callback
                // given to openCamera.
                Uri photoUri = Uri.fromFile(new File(this.photoPath));
                if (this.resultCallback != null) {
                    this.resultCallback.onPhotoTaken(photoUri);
                }
            } else if (requestCode == RC_FEATURE_CUT_ACTIVITY) {
                // Any exception while taking the feature-cut bitmap is caught and dropped, which
                // leaves the current image in place.
                try {
                    replaceBitmap(FeatureCutBitmapHolder.getInstance().takeBitmap(true, true));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every overlay uses tag "text", so one back press removes the fragment found and shows
        // the top bar that openGallery hides; with no overlay, the bottom panel may consume the
        // press before the activity closes.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            findViewById(R.id.top_bar_editor).setVisibility(View.VISIBLE);
        } else if (!bottomPanel.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suit_editor_adj);
        // A camera photo may come back to a new instance; its path outlives the old one.
        if (savedInstanceState != null)
            this.photoPath = savedInstanceState.getString("photoPath");
        this.splitInstaller = SplitInstallFactory.create(getApplicationContext());
        imageView = (ImageView) findViewById(R.id.imageView);
        StickerView stickerView = (StickerView) findViewById(R.id.sticker_view_bear);
        workView = (FrameLayout) findViewById(R.id.rel_ed_work_view);
        // Sizing has to wait for the first layout, when the work area has its measured size;
        // StickerLayoutListener then matches the sticker view and the image view to it.
        workView.getViewTreeObserver().addOnGlobalLayoutListener(new StickerLayoutListener(this, stickerView));
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adContainer));
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait...");
        // takeBitmap returns a mutable copy and recycles the cached original, so the stored image
        // can be taken only once; with nothing cached it returns null and the view stays empty.
        this.bitmap = BitmapCache.getInstance().takeBitmap();
        this.imageView.setImageBitmap(this.bitmap);
        // The activity handles touches on the image itself through onTouch.
        this.imageView.setOnTouchListener(this);
        // bottomPanel has to be set before any back press, since onBackPressed calls it whenever
        // no overlay is open.
        bottomPanel = (SuitEditAdjBottomPanel) findViewById(R.id.panel_bottommenu);
        ImageButton flipButton = (ImageButton) findViewById(R.id.ib_col_flipY);
        flipButton.setOnClickListener(new FlipClickListener(this));
        ImageButton saveButton = (ImageButton) findViewById(R.id.ib_col_save);
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", this.photoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles whatever BitmapCache still holds when the editor is destroyed.
        BitmapCache.getInstance().recycleBitmap();
    }

    /**
     * Moves the image with one finger and scales and rotates it with two, rebuilding matrix from
     * savedMatrix on each move and applying it to the view after every event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_MASK strips the pointer index from multi-touch actions so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match the cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(event.getX(), event.getY());
                this.touchMode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; a finger still down does not resume
                // dragging until a new ACTION_DOWN.
                this.touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == DRAG) {
                    this.matrix.set(this.savedMatrix);
                    // Translation is the finger's offset from startPoint; for example, down at
                    // (100, 200) and now at (130, 180) moves the image by (30, -20).
                    this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                } else if (this.touchMode == ZOOM) {
                    float spacing = spacing(event);
                    if (spacing > 10.0f) {
                        this.matrix.set(this.savedMatrix);
                        // Example: fingers 100 px apart at the start and 150 px now give a scale
                        // of 1.5 about the midpoint.
                        float scale = spacing / this.startSpacing;
                        this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                    }
                    // Rotation needs exactly two pointers; it turns by the angle change since
                    // pointer down about the current midpoint, and that midpoint update is also
                    // what the next move scales about.
                    if (!(this.pointerCoords == null || event.getPointerCount() != 2)) {
                        this.currentAngle = computeRotation(event);
                        float rotation = this.currentAngle - this.startAngle;
                        computeMidPoint(this.midPoint, event);
                        this.matrix.postRotate(rotation, this.midPoint.x, this.midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Below 10 px no zoom starts and the mode stays as it was, which keeps the scale
                // ratio off a near-zero denominator.
                this.startSpacing = spacing(event);
                if (this.startSpacing > 10.0f) {
                    this.savedMatrix.set(this.matrix);
                    computeMidPoint(this.midPoint, event);
                    this.touchMode = ZOOM;
                }
                this.pointerCoords = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
                // The start angle is taken even when zoom did not start.
                this.startAngle = computeRotation(event);
                break;
        }
        this.imageView.setImageMatrix(this.matrix);
        // Returning true consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void addText() {
        addNewText();
    }

    /**
     * Skips null and already recycled bitmaps so a bitmap is not recycled twice through this
     * helper.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onToolSelected(String name) {
        // Only tool names containing "formationfilter" are handled here; any other name does
        // nothing.
        if (name.contains("formationfilter")) {
            launchFilterActivity();
        }
    }

    /**
     * Each tool gets the current bitmap through its holder and a request code that tells
     * onActivityResult where to read the result; classes other than these three are ignored.
     */
    public void startEditorFor(Class<?> activityClass) {
        if (activityClass == EraserActivity.class) {
            // EraserActivity is served by EraserActivity2, which also gets the same bitmap as
            // cachedMask.
            EraserBitmapHolder.getInstance().setBitmap(this.bitmap);
            app.eraser.BitmapHolder.cachedMask = this.bitmap;
            startActivityForResult(new Intent(this, EraserActivity2.class), RC_ERASER_ACTIVITY2);
        } else if (activityClass == SquareCropActivity.class) {
            // SquareCropActivity takes this bitmap in onCreate, and its Done button puts the
            // cropped one back in the same holder.
            EraserBitmapHolder.getInstance().setBitmap(this.bitmap);
            startActivityForResult(new Intent(this, activityClass), RC_SQUARE_ACTIVITY);
        } else if (activityClass == FeatureCutActivity.class) {
            FeatureCutBitmapHolder.getInstance().setBitmap(this.bitmap);
            startActivityForResult(new Intent(this, activityClass), RC_FEATURE_CUT_ACTIVITY);
        }
    }

    void loadImage(String uri) {
        // The loaded image becomes the work area background through setWorkBackground.
        FrameUtils.loadBitmap(uri, new BitmapLoadListener(this));
    }

    /**
     * Wraps the bitmap with the activity's resources so the drawable's density matches the screen.
     */
    public void setWorkBackground(Bitmap bitmap) {
        setWorkBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, (0, 0) and (30, 40) give 50.
     */
    private float spacing(MotionEvent event) {
        return (float) Math.sqrt((double) ((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) +
                (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));
    }

    /**
     * A null drawable leaves the current background in place.
     */
    public void setWorkBackground(Drawable drawable) {
        if (drawable != null) {
            this.workView.setBackground(drawable);
        }
    }

    /**
     * Stores the callback for the RC_CAMERA result and starts the camera only when the permission
     * check returns true; otherwise nothing more happens here.
     */
    public void openCamera(PhotoCallback callback) {
        this.resultCallback = callback;
        if (PermissionUtils.checkCameraPermission(this, 0)) {
            Intent intent;
            try {
                // Without mounted storage, or when anything below throws, the photo goes to the
                // external cache dir as <current millis>.jpg.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With mounted storage the file comes from ImageFileUtils.createImageFile, and
                    // its path is kept for the result.
                    this.photoPath = ImageFileUtils.createImageFile().getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.photoPath)));
                    startActivityForResult(intent, RC_CAMERA);
                    return;
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.photoPath = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg").getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.photoPath)));
                startActivityForResult(intent, RC_CAMERA);
            } catch (Exception e) {
                Log.d("SuitEditorAdj", "openCamera: " + e.getMessage());
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.photoPath = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg").getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.photoPath)));
                startActivityForResult(intent, RC_CAMERA);
            }
        }
    }

    public void openGallery(ImageSelectFragment.OnImageSelectedListener listener) {
        // Hides the top bar while the image picker is shown; onBackPressed restores it when the
        // picker is removed.
        findViewById(R.id.top_bar_editor).setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rel_content, ImageSelectFragment.newInstance(listener), "text");
        transaction.commit();
    }

    @Override
    public void showRewardDialog(boolean update, StickerFragment.StickerItem sticker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);
        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);
        // Yes starts the rewarded video for the sticker through ConfirmClickListener; No only
        // closes the dialog.
        builder.setPositiveButton(R.string.yes_text, new ConfirmClickListener(this, sticker));
        builder.setNegativeButton(R.string.no_text, new DismissClickListener(this));
        builder.create().show();
    }

    /**
     * Midpoint of pointers 0 and 1, written into the given point rather than a new object; for
     * example, (0, 0) and (100, 50) give (50, 25).
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, between -180 and 180; for
     * example, pointer 0 at (100, 100) and pointer 1 at (0, 0) give 45.
     */
    private float computeRotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
    }
}
