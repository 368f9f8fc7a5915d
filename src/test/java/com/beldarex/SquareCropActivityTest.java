/*
 * Checks the square crop screen's two exits. Each test puts a blank 120x80 bitmap into
 * EraserBitmapHolder, starts the activity and idles the main looper. Done must finish with
 * RESULT_OK and leave a square result in the holder; back must finish with RESULT_CANCELED.
 */
package com.beldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.eraser.EraserBitmapHolder;
import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareCropActivityTest {

    private SquareCropActivity open() {
        // The holder is filled before the build because the screen takes its picture while being
        // created.
        EraserBitmapHolder.getInstance().setBitmap(Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888));
        SquareCropActivity activity = Robolectric.buildActivity(SquareCropActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void doneReturnsASquareCropOfTheGivenPicture() {
        SquareCropActivity activity = open();
        activity.findViewById(R.id.done_filter_activity).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap cropped = EraserBitmapHolder.getInstance().takeBitmap();
        // Equal sides prove the result is square, and a side below the picture's 80 px height
        // shows the crop is smaller than the largest possible square.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getHeight() < 80);
    }

    @Test
    public void backButtonCancels() {
        SquareCropActivity activity = open();
        activity.findViewById(R.id.back_filter_activity).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back finishes the screen without setting RESULT_OK.
        assertTrue(activity.isFinishing());
    }
}
