/*
 * Opens the frame editor on a half-red, half-blue photo and checks its behaviour. The photo sits
 * in a frame with a transparent window, follows drag, pinch and flip, and is centred after a
 * cancelled crop. A landscape frame turns the bar icons, and the crop tools exchange bitmaps with
 * the square-crop and feature-cut screens through holder singletons. Back closes an open panel or
 * fragment before it shows the exit dialog, and the top frame holds at most one panel.
 * openWithPhoto builds the activity and waits for the photo to be decoded off the main thread
 * before each test.
 */
package com.velrenix.photoframes.activity;

import static com.velrenix.photoframes.util.FrameTestSupport.runAnimations;
import static com.velrenix.photoframes.util.FrameTestSupport.strip;
import static com.velrenix.photoframes.util.FrameTestSupport.waitUntil;
import static com.velrenix.photoframes.util.FrameTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beldarex.SquareCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.obrora.BottomPanel;
import com.view.SuitView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.eraser.EraserBitmapHolder;
import app.featurecut.data.FeatureCutBitmapHolder;
import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditActivityTest {
    /**
     * A fresh temporary folder per test holds the photo and the folder named by "storage.root", so
     * no test sees another's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FrameEditActivity activity;
    private SuitView suitView;
    private BottomPanel bottomPanel;
    private FrameLayout topFrame;

    @Before
    public void openWithPhoto() throws Exception {
        // The system property is set before the activity is built, so the activity sees this
        // test's folder.
        System.setProperty("storage.root", tmp.newFolder("bucket").getPath());
        File photo = writePicture(new File(tmp.getRoot(), "photo.png"), 120, 80);
        activity = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(photo))).setup().get();
        suitView = activity.findViewById(R.id.suitView);
        bottomPanel = activity.findViewById(R.id.panel_bottommenu);
        topFrame = bottomPanel.findViewById(R.id.frame_top);
        // The picture decodes on another thread and posts back, so the test waits until SuitView
        // holds it.
        waitUntil(() -> suitView.inputBitmap != null);
    }

    @Test
    public void photoSitsInTheDefaultFrameAndMovesZoomsAndFlips() throws Exception {
        Bitmap frame = ((BitmapDrawable) activity.findViewById(R.id.suit_src).getBackground()).getBitmap();
        // The frame bitmap's centre is fully transparent and its corner fully opaque, so the photo
        // behind shows through the frame's window.
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        assertEquals(255, Color.alpha(frame.getPixel(2, 2)));
        ImageView photoView = activity.findViewById(R.id.suit_bg);
        // The photo view shows the very bitmap SuitView holds, which is what the flip at the end
        // inspects.
        assertEquals(suitView.inputBitmap, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
        assertEquals(120, suitView.inputBitmap.getWidth());

        // Matrix values are compared before and after, so the check does not depend on where the
        // photo was first placed.
        float[] start = matrixOf(photoView);
        touch(photoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photoView, MotionEvent.ACTION_MOVE, 40, 30);
        touch(photoView, MotionEvent.ACTION_UP, 40, 30);
        float[] moved = matrixOf(photoView);
        // A drag from (10,10) to (40,30) must shift the translation by exactly (30,20).
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

        touch(photoView, MotionEvent.ACTION_DOWN, 100, 100);
        // The action code carries pointer index 1 in its index bits, so the view sees a second
        // finger coming down.
        touch(photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(photoView, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // The two fingers start 100 apart (100 to 200) and end 200 apart (50 to 250), so the gap
        // doubles and the expected scale is 2.
        assertEquals(2f, matrixOf(photoView)[Matrix.MSCALE_X], 0.01);

        // Column 1 lies in the red left half; after a horizontal flip it takes its colour from the
        // blue right half, which shows the bitmap itself was mirrored.
        assertEquals(Color.RED, suitView.inputBitmap.getPixel(1, 40));
        activity.findViewById(R.id.ib_col_flipX).performClick();
        assertEquals(Color.BLUE, suitView.inputBitmap.getPixel(1, 40));
    }

    @Test
    public void photoOpenedBeforeLayoutIsCentredWhenTheCropIsCancelled() throws Exception {
        File wide = writePicture(new File(tmp.getRoot(), "wide.png"), 200, 80);
        // Only create runs, so the picture is loaded before any layout has given the view a size.
        ActivityController<FrameEditActivity> controller = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(wide))).create();
        FrameEditActivity opened = controller.get();
        SuitView view = opened.findViewById(R.id.suitView);
        waitUntil(() -> view.inputBitmap != null);
        // Opening the 200x80 picture starts a crop screen for result; cancelling it has to keep
        // the uncropped picture.
        ShadowActivity.IntentForResult crop = shadowOf(opened).getNextStartedActivityForResult();
        shadowOf(opened).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // Start, resume and visible give the view its layout; idling runs the placement posted for
        // it.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(320, view.getWidth());
        // The view is 320 wide and the picture 200, so centring at scale 1 gives a left offset of
        // (320 - 200) / 2 = 60.
        assertEquals(60, matrixOf(opened.findViewById(R.id.suit_bg))[Matrix.MTRANS_X], 0.01);
    }

    @Test
    public void landscapeFrameTurnsTheBarIcons() throws Exception {
        ViewGroup barItems = strip(bottomPanel);
        barItems.getChildAt(0).performClick();
        // Frame items are tagged with their index in the "suits" asset listing, so the index of
        // frame_02.png finds its button.
        int landscape = Arrays.asList(activity.getAssets().list("suits")).indexOf("frame_02.png");
        topFrame.getChildAt(0).findViewWithTag(landscape).performClick();
        // The icon turn lasts 1000 ms, within the two seconds runAnimations advances the clock.
        runAnimations();
        for (int i = 0; i < barItems.getChildCount(); i++)
            assertEquals(90f, barItems.getChildAt(i).getRotation(), 0.01f);
        // The save button outside the strip turns along with the strip's items.
        assertEquals(90f, activity.findViewById(R.id.ib_col_save).getRotation(), 0.01f);
    }

    @Test
    public void cropToolsTakeThePhotoAndPutTheirResultInTheFrame() {
        strip(bottomPanel).getChildAt(1).performClick();
        View tools = topFrame.getChildAt(0);
        ShadowActivity shadow = shadowOf(activity);

        // Tag 1 is the square crop; the photo goes out through EraserBitmapHolder, and its width
        // of 120 shows the current photo was handed over.
        tools.findViewWithTag(1).performClick();
        ShadowActivity.IntentForResult square = shadow.getNextStartedActivityForResult();
        assertEquals(SquareCropActivity.class.getName(), square.intent.getComponent().getClassName());
        assertEquals(120, EraserBitmapHolder.getInstance().takeBitmap().getWidth());
        // Putting a 50x50 bitmap in the holder before the OK result stands for the crop screen's
        // output, which the activity reads back on RESULT_OK.
        EraserBitmapHolder.getInstance().setBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(square.intent, Activity.RESULT_OK, null);
        assertEquals(50, suitView.inputBitmap.getWidth());

        tools.findViewWithTag(0).performClick();
        ShadowActivity.IntentForResult cut = shadow.getNextStartedActivityForResult();
        assertEquals(FeatureCutActivity.class.getName(), cut.intent.getComponent().getClassName());
        // The feature cut receives the photo as it is after the square crop, 50 wide, so each tool
        // works on the latest result.
        assertEquals(50, FeatureCutBitmapHolder.getInstance().takeBitmap(true, true).getWidth());
        FeatureCutBitmapHolder.getInstance().setBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        // b.g.b.a_2.a is given an empty list only for the result delivery and set back to null in
        // finally, so later tests see it as before even if delivery throws.
        b.g.b.a_2.a = new ArrayList<>();
        try {
            shadow.receiveResult(cut.intent, Activity.RESULT_OK, null);
        } finally {
            b.g.b.a_2.a = null;
        }
        assertEquals(60, suitView.inputBitmap.getWidth());
    }

    @Test
    public void backClosesTheOpenPanelThenShowsTheExitDialog() {
        ViewGroup barItems = strip(bottomPanel);
        // Item 2 adds a fragment tagged "text"; idling commits the transaction so it can be found.
        barItems.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("text"));
        // The first back removes the text fragment and leaves the exit dialog closed.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("text"));

        barItems.getChildAt(0).performClick();
        runAnimations();
        // With a panel open, back slides it out of the top frame instead of showing the dialog;
        // the animation must finish before the frame is empty.
        activity.onBackPressed();
        runAnimations();
        assertEquals(0, topFrame.getChildCount());
        assertTrue(!activity.exitDialog.isShowing());
        // Only when nothing is open does back show the exit dialog.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
    }

    @Test
    public void aPanelPickedWhileAnotherShowsOrHidesReplacesIt() {
        ViewGroup barItems = strip(bottomPanel);
        barItems.getChildAt(4).performClick();
        // Picking item 0 right after item 4, before any animation runs, must leave one panel, not
        // both.
        barItems.getChildAt(0).performClick();
        assertEquals(1, topFrame.getChildCount());

        activity.onBackPressed();
        // Item 1 is picked while the panel from item 0 is still sliding out; the top frame still
        // ends with exactly one child.
        barItems.getChildAt(1).performClick();
        runAnimations();
        assertEquals(1, topFrame.getChildCount());
        activity.onBackPressed();
        runAnimations();
        assertEquals(0, topFrame.getChildCount());
    }

    /**
     * Returns the photo view's image matrix as its nine values, indexed by the Matrix constants
     * such as MTRANS_X and MSCALE_X.
     */
    private static float[] matrixOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Takes x,y pairs, one per pointer, and sends a single event with pointer ids 0, 1 and so on;
     * a single pair makes a one-finger event.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Every time, meta and button state, device, edge and source value is 0 and both
        // precisions are 1; only the action and pointer positions vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
