/*
 * Checks that a circle cut-out made in CutoutActivity comes back to the frame editor as the photo
 * it shows. openFrameEditor starts the editor on a 120x80 PNG and waits for it to load; the test
 * then asks the editor to open the cut-out screen, starts that screen with the recorded intent,
 * picks the circle, confirms, and hands the result code back before reading suitView's bitmap.
 */
package modules.cutout.ui;

import static com.velrenix.photoframes.util.FrameTestSupport.waitUntil;
import static com.velrenix.photoframes.util.FrameTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.velrenix.photoframes.activity.FrameEditActivity;
import com.view.SuitView;

import java.io.File;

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
public class CutoutActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void circleCutOutComesBackIntoTheFrameEditor() throws Exception {
        FrameEditActivity editor = openFrameEditor(tmp);
        SuitView suitView = editor.findViewById(R.id.suitView);
        editor.startToolActivity(CutoutActivity.class);
        ShadowActivity.IntentForResult started = startedFor(editor, CutoutActivity.class);
        CutoutActivity cutout = Robolectric.buildActivity(CutoutActivity.class, started.intent).setup().get();
        cutout.findViewById(R.id.cutout_circle).performClick();
        cutout.findViewById(R.id.btn_okk).performClick();
        // Only the result code goes back, with no data intent; the request is matched through the
        // recorded intent.
        shadowOf(editor).receiveResult(started.intent, shadowOf(cutout).getResultCode(), null);

        Bitmap shown = suitView.inputBitmap;
        // 80 by 80 matches the photo's 80-pixel height. (2,2) lies about 54 pixels from the centre
        // (40,40) of a circle of radius 40, so it is cleared, while (20,40) and (60,40) sit inside
        // on the red and blue sides.
        assertEquals(80, shown.getWidth());
        assertEquals(80, shown.getHeight());
        assertEquals(0, Color.alpha(shown.getPixel(2, 2)));
        assertEquals(Color.RED, shown.getPixel(20, 40));
        assertEquals(Color.BLUE, shown.getPixel(60, 40));
    }

    /**
     * The frame editor showing a 120x80 photo, red left half and blue right half.
     */
    public static FrameEditActivity openFrameEditor(TemporaryFolder tmp) throws Exception {
        System.setProperty("storage.root", tmp.newFolder("bucket").getPath());
        File photo = writePicture(new File(tmp.getRoot(), "photo.png"), 120, 80);
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(photo))).setup().get();
        SuitView suitView = editor.findViewById(R.id.suitView);
        // The photo loads asynchronously; the editor is returned only once suitView holds it.
        waitUntil(() -> suitView.inputBitmap != null);
        return editor;
    }

    /**
     * The caller's next request to start the given screen (the crop screen opened first is skipped).
     */
    public static ShadowActivity.IntentForResult startedFor(Activity caller, Class<?> screen) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(caller).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().equals(screen.getName()));
        return started;
    }
}
