/*
 * Checks the free-hand cut screen end to end. A solid green 100 by 100 picture is handed over
 * through FeatureCutBitmapHolder, a right triangle is traced over the cut view with touch events,
 * and OK is pressed. The test then expects an OK result and a holder bitmap cropped to the
 * triangle's bounds, opaque inside the triangle and transparent outside it.
 */
package com.featurecrop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.featurecut.data.FeatureCutBitmapHolder;
import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatureCutActivityTest {

    @Test
    public void returnsOnlyTheTracedTriangle() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        FeatureCutBitmapHolder.getInstance().setBitmap(picture);
        FeatureCutActivity activity = Robolectric.buildActivity(FeatureCutActivity.class).setup().get();
        View cutView = ((ViewGroup) activity.findViewById(R.id.feature_cut_container)).getChildAt(0);

        // The picture is fitted and centred in the view; the triangle is traced in picture pixels.
        float scale = Math.min(cutView.getWidth(), cutView.getHeight()) / 100f;
        // The picture is centred, so a 200 by 300 view gives scale 2, left 0 and top 50, and
        // picture point (20,20) lands at view point (40,90).
        float left = (cutView.getWidth() - 100 * scale) / 2;
        float top = (cutView.getHeight() - 100 * scale) / 2;
        // The last point repeats the first to close the path; x and y both span 20 to 80, so the
        // crop should be 60 by 60.
        int[][] triangle = {{20, 20}, {80, 20}, {20, 80}, {20, 20}};
        for (int i = 0; i < triangle.length; i++) {
            // The first point is a press, the last a release, and every point between is a move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == triangle.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            cutView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    left + triangle[i][0] * scale, top + triangle[i][1] * scale, 0));
        }
        activity.findViewById(R.id.btn_okk).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap cut = FeatureCutBitmapHolder.getInstance().takeBitmap(true, true);
        // The tolerance of 1 allows for rounding when the scaled trace is turned back into picture
        // pixels.
        assertEquals(60, cut.getWidth(), 1);
        assertEquals(60, cut.getHeight(), 1);
        // Crop point (10,10) is picture point (30,30); 30 + 30 is below 100, so it lies inside the
        // hypotenuse from (80,20) to (20,80).
        assertEquals(Color.GREEN, cut.getPixel(10, 10));
        // Crop point (50,50) is picture point (70,70); 70 + 70 is over 100, so it lies outside the
        // triangle and must be fully transparent.
        assertEquals(0, Color.alpha(cut.getPixel(50, 50)));
    }
}
