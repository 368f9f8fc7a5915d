/*
 * Runs the filter round trip from the frame editor. The editor is opened through shared test
 * support, asked for the filter tool through its protected hook, and FilterActivity is built from
 * the intent the editor started. Invert is applied and confirmed, the result code is fed back to
 * the editor, and the picture the editor shows is checked for its width and two colours.
 */
package com.formation.filter.activity;

import static modules.cutout.ui.CutoutActivityTest.openFrameEditor;
import static modules.cutout.ui.CutoutActivityTest.startedFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.velrenix.photoframes.activity.FrameEditActivity;
import com.view.SuitView;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void invertedPhotoComesBackIntoTheFrameEditor() throws Exception {
        FrameEditActivity editor = openFrameEditor(tmp);
        SuitView suitView = editor.findViewById(R.id.suitView);
        // The editor's hook for a "formationfilter" tool (protected, so called by reflection).
        Method hook = FrameEditActivity.class.getDeclaredMethod("onFilterRequested", String.class);
        hook.setAccessible(true);
        hook.invoke(editor, "formationfilter");
        // The started intent is reused to build FilterActivity, so the filter screen gets exactly
        // the extras the editor sent.
        ShadowActivity.IntentForResult started = startedFor(editor, FilterActivity.class);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();

        filter.findViewById(R.id.filter_invert).performClick();
        filter.findViewById(R.id.btn_okk).performClick();
        // Only the filter's result code goes back; the data intent is null, so the editor receives
        // no extras with the result.
        shadowOf(editor).receiveResult(started.intent, shadowOf(filter).getResultCode(), null);

        Bitmap shown = suitView.inputBitmap;
        // The width staying 120 shows the round trip did not rescale the picture.
        assertEquals(120, shown.getWidth());
        // Two points at the same height but on opposite sides are checked, so both sides of the
        // picture must come back with their own expected colour.
        assertEquals(Color.CYAN, shown.getPixel(20, 40));
        assertEquals(Color.YELLOW, shown.getPixel(100, 40));
    }
}
