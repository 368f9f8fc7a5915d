/*
 * Robolectric tests that drive the eraser screen through real clicks, seek bars and touch events
 * on its mask editor and main layout. The before-method puts a two-colour picture into
 * EraserBitmapHolder, starts the activity and waits for the editor, whose 320x224 size matches the
 * framing described above: 2 x 32 + 0.8 x 320 = 320 and 2 x 32 + 0.8 x 200 = 224. Each test reads
 * pixels in shown coordinates through alphaAt, or takes the final picture from the holder after
 * done or cancel.
 */
package app.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photo.frames.R;

/**
 * The picture is 320x200: red left half with a darker red square (20..59, 20..59), blue right
 * half. On the 320x470 test screen the editor shows it framed at 0.8 scale with a 32 px border,
 * so picture (x, y) is shown at (32 + 0.8x, 32 + 0.8y).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivity2Test {
    private EraserActivity2 activity;

    @Before
    public void startEraser() throws Exception {
        Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 200; y++) {
                // The square differs from the surrounding red only by 40 in the red channel, which
                // the threshold test depends on.
                boolean square = x >= 20 && x < 60 && y >= 20 && y < 60;
                picture.setPixel(x, y, square ? Color.rgb(215, 0, 0) : Color.RED);
            }
        }
        // As the editors hand it over before starting the eraser.
        EraserBitmapHolder.getInstance().setBitmap(picture);
        activity = Robolectric.buildActivity(EraserActivity2.class).setup().get();
        // The editor is built on a worker thread that posts back, so it is polled rather than read
        // at once.
        waitFor(() -> activity.maskEditorView != null);
        assertEquals(320, activity.maskEditorView.getWidth());
        assertEquals(224, activity.maskEditorView.getHeight());
    }

    @Test
    public void magicEraseWithinThresholdThenDoneReturnsTransparentParts() throws Exception {
        click(R.id.btn_magic_rel);
        // The touched point is 75 px (the default offset) above the finger.
        drag(new float[][]{{112, 112 + 75}});
        // The finger at (112, 187) touches shown (112, 112), picture (100, 100), in the plain red,
        // which is erased; shown (64, 64), picture (40, 40), lies inside the darker square and
        // stays.
        assertEquals(0, alphaAt(112, 112));
        assertEquals(255, alphaAt(64, 64));

        SeekBar threshold = (SeekBar) activity.findViewById(R.id.threshold_seekbar);
        // A threshold of 40 spans the square's 40-step difference, so applying it when the bar is
        // released erases the square as well.
        threshold.setProgress(40);
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        assertEquals(0, alphaAt(64, 64));

        click(R.id.btn_okk);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = EraserBitmapHolder.getInstance().takeBitmap();
        // The returned picture is full 320x200 in picture coordinates: (100, 100) and (40, 40) are
        // transparent and the blue half is untouched.
        assertEquals(320, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(0, Color.alpha(result.getPixel(100, 100)));
        assertEquals(0, Color.alpha(result.getPixel(40, 40)));
        assertEquals(Color.BLUE, result.getPixel(250, 100));
    }

    @Test
    public void manualEraseAtRadiusAndOffsetUndoRedoAndRepair() throws Exception {
        click(R.id.btn_man_erase_rel);
        ((SeekBar) activity.findViewById(R.id.radius_seekbar)).setProgress(8);
        ((SeekBar) activity.findViewById(R.id.offset_seekbar)).setProgress(200);
        // The stroke runs along shown y 162 and, with these settings, erases a line at y 112, 50
        // px above the finger; pixels 6 px from it go, while pixels 14 px away and the finger's
        // own row are kept.
        float[][] stroke = {{64, 162}, {96, 162}, {128, 162}};
        drag(stroke);
        assertEquals(0, alphaAt(96, 112));
        assertEquals(0, alphaAt(96, 106));
        assertEquals(255, alphaAt(96, 98));
        assertEquals(255, alphaAt(96, 162));
        // One stroke enables undo only; redo stays disabled until something is undone.
        assertTrue(activity.findViewById(R.id.btn_undo).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_redo).isEnabled());

        click(R.id.btn_undo);
        // Undo and redo are applied on a worker thread, so the pixel is polled until it changes.
        waitFor(() -> alphaAt(96, 112) == 255);
        assertEquals(255, alphaAt(96, 112));
        assertFalse(activity.findViewById(R.id.btn_undo).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_redo).isEnabled());
        click(R.id.btn_redo);
        waitFor(() -> alphaAt(96, 112) == 0);
        assertEquals(0, alphaAt(96, 112));

        // Repair along the same stroke brings back the opaque red at shown (96, 112), picture (80,
        // 100).
        click(R.id.btn_repair_rel);
        drag(stroke);
        assertEquals(Color.RED, activity.maskEditorView.getFinalBitmap().getPixel(96, 112));
    }

    @Test
    public void zoomPansAndPinchesAndCancelReturnsNothing() {
        View mainLayout = activity.findViewById(R.id.main_rel);
        mainLayout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        mainLayout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 120));
        mainLayout.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 130, 120));
        // A one-finger drag of (30, 20) on the main layout moves it by exactly that amount.
        assertEquals(30, mainLayout.getTranslationX(), 0.01);
        assertEquals(20, mainLayout.getTranslationY(), 0.01);

        mainLayout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger lands 100 px from the first and then moves to 200 px away, doubling
        // the scale.
        mainLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        mainLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 300));
        assertEquals(2, mainLayout.getScaleX(), 0.01);

        click(R.id.btn_cancle);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // After cancel there is nothing for the caller to take from the holder.
        assertNull(EraserBitmapHolder.getInstance().takeBitmap());
    }

    private int alphaAt(int x, int y) {
        return Color.alpha(activity.maskEditorView.getFinalBitmap().getPixel(x, y));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void drag(float[][] points) {
        View editor = activity.maskEditorView;
        // DOWN at the first point, a MOVE for every point including the first, then UP at the
        // last.
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, points[0][0], points[0][1]));
        for (float[] point : points) {
            editor.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, point[0], point[1]));
        }
        float[] last = points[points.length - 1];
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_UP, last[0], last[1]));
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time and event time are both 0, with no meta state.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    // First finger at (100, 100), second at (x, 100).
    private static MotionEvent twoFingers(int action, float x) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 : x;
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // The eraser loads and undoes on worker threads that post back to the main looper.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms real sleep plus 20 ms of looper time; when time runs out it
        // returns quietly and leaves the next assertion to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
