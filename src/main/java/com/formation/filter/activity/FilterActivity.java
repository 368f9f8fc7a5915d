/*
 * Shows the BitmapHolder picture in an ImageView. Each filter tap draws a fresh copy of that
 * source through a colour matrix and previews it, keeping only the latest copy. Done stores that
 * copy, or the untouched source if no filter was chosen, back in BitmapHolder.
 */
package com.formation.filter.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;
import com.velrenix.photoframes.util.BitmapHolder;

import photo.frames.R;

/**
 * Filter screen: a row of colour filters over the picture from BitmapHolder; done hands the
 * filtered picture back through BitmapHolder.
 */
public class FilterActivity extends BaseActivity {
    private Bitmap source;
    /**
     * Latest filtered copy, or null until a filter is tapped; filters never stack, as each one
     * starts again from source.
     */
    private Bitmap filtered;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        source = BitmapHolder.getInstance().takeBitmap(true, true);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        preview = (ImageView) findViewById(R.id.filter_preview);
        preview.setImageBitmap(source);
    }

    public void onFilterSelected(View view) {
        // Starts as the identity matrix, so a view with an unknown id yields an unchanged copy.
        ColorMatrix matrix = new ColorMatrix();
        if (view.getId() == R.id.filter_mono) {
            matrix.setSaturation(0);
        } else if (view.getId() == R.id.filter_sepia) {
            matrix.setSaturation(0);
            ColorMatrix tint = new ColorMatrix();
            // Sepia turns the picture grey first, then keeps red, scales green by 0.9 and blue by
            // 0.7, so grey 200 becomes (200, 180, 140).
            tint.setScale(1.0f, 0.9f, 0.7f, 1.0f);
            matrix.postConcat(tint);
        } else if (view.getId() == R.id.filter_invert) {
            // Each colour channel becomes 255 minus itself and alpha is kept, so a red of 30 turns
            // into 225.
            matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        }
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        preview.setImageBitmap(bitmap);
        // The old copy is recycled only after the preview has switched to the new one.
        if (filtered != null) {
            filtered.recycle();
        }
        filtered = bitmap;
    }

    public void onFilterDone(View view) {
        BitmapHolder.getInstance().setBitmap(filtered != null ? filtered : source);
        setResult(RESULT_OK);
        finish();
    }

    public void onFilterCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
