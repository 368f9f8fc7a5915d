/*
 * Sets up the capture screen from the bitmap in BitmapRecycler, and finishes with a cancelled
 * result if there is none. The photo view gets a ZoomTouchListener so fingers can move and scale
 * it. onCapture records the layer's size, enables drawing caches on both layers and posts the
 * merge to the handler instead of running it at once. showResult puts the merged bitmap back into
 * BitmapRecycler and previews it in a dialog whose OK button gets the merged bitmap and the photo.
 */
package app.screenshot;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.eraserkit.ZoomTouchListener;
import app.screenshot.util.BitmapRecycler;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;

import photo.frames.R;

/**
 * Capture screen: the picture from BitmapRecycler is panned and pinched over a white layer, and
 * capturing merges both layers into one bitmap of the capture area. The result dialog hands it
 * back through BitmapRecycler.
 */
public class CaptureActivity extends BaseActivity {
    public static Bitmap mergedBitmap;
    int width;
    int height;
    int mergeMode = 1;
    int targetWidth;
    int targetHeight;
    View firstView;
    View secondView;
    Handler handler;
    private Bitmap photo;

    interface CaptureCallback {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        Bitmap input = BitmapRecycler.getBitmap();
        // With no picture to work on, the screen cancels rather than showing an empty view.
        if (input == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Works on a mutable copy, so this screen never changes the bitmap held by BitmapRecycler.
        photo = input.copy(Bitmap.Config.ARGB_8888, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        firstView = findViewById(R.id.capture_background);
        secondView = findViewById(R.id.capture_layer);
        ImageView photoView = (ImageView) findViewById(R.id.capture_photo);
        photoView.setImageBitmap(photo);
        photoView.setOnTouchListener(new ZoomTouchListener());
        handler = new CaptureHandler(this);
    }

    public void onCapture(View view) {
        // Read at tap time, after layout, so these are the layer's real size.
        targetWidth = secondView.getWidth();
        targetHeight = secondView.getHeight();
        firstView.setDrawingCacheEnabled(true);
        secondView.setDrawingCacheEnabled(true);
        handler.post(new CaptureRunnable(this));
    }

    public void onCancelCapture(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    final void showResult(Bitmap merged) {
        // Stored before the dialog opens, so the merged bitmap stays in BitmapRecycler even if the
        // dialog is cancelled.
        BitmapRecycler.setBitmap(merged);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(merged);
        new AlertDialog.Builder(this)
                .setView(preview)
                .setPositiveButton(android.R.string.ok, new BitmapDialogClickListener(null, merged, photo, this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
