/*
 * Runs the capture screen from the frame editor through to its result. The frame editor is opened
 * with CutoutActivityTest's helper and asked to start CaptureActivity, whose recorded intent is
 * then used to build that activity. Confirming its dialog finishes it, and its result code is
 * handed back to the editor. The test then reads the layer the editor's SuitView received.
 */
package app.screenshot;

import static modules.cutout.ui.CutoutActivityTest.openFrameEditor;
import static modules.cutout.ui.CutoutActivityTest.startedFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.velrenix.photoframes.activity.FrameEditActivity;
import com.view.SuitView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void capturedLayersComeBackIntoTheFrameEditor() throws Exception {
        FrameEditActivity editor = openFrameEditor(tmp);
        SuitView suitView = editor.findViewById(R.id.suitView);
        editor.startToolActivity(CaptureActivity.class);
        ShadowActivity.IntentForResult started = startedFor(editor, CaptureActivity.class);
        // Building from the recorded intent gives the capture screen the same extras the editor
        // sent.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();

        capture.findViewById(R.id.btn_okk).performClick();
        // The ok button raises a confirmation dialog; idling shows it, and idling after the
        // positive button lets the capture finish.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No intent data goes back, so the checks below rest on the result code and on state kept
        // outside the intent.
        shadowOf(editor).receiveResult(started.intent, shadowOf(capture).getResultCode(), null);

        // The photo, fitted to the capture area's width, is centred on the white layer.
        Bitmap shown = suitView.inputBitmap;
        int width = capture.secondView.getWidth();
        int height = capture.secondView.getHeight();
        // The layer is exactly as large as the capture area: the corner stays white, left of
        // centre shows red, right of centre blue.
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
        assertEquals(Color.WHITE, shown.getPixel(5, 5));
        assertEquals(Color.RED, shown.getPixel(width / 4, height / 2));
        assertEquals(Color.BLUE, shown.getPixel(width * 3 / 4, height / 2));
    }
}
