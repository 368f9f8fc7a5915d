/*
 * Checks the path from the photo editor's save button to the share screen, and from the share and
 * preview screens to other apps. Saving must render the work view once on the main thread, write a
 * PNG into the save directory, register it with the media scanner and pass its path as "IMG_PATH".
 * The share buttons send that same file Uri to a given package, a chooser or a mail chooser. A
 * preview with an unreadable path starts nothing and shows a toast.
 */
package com.velrenix.photoframes;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.BitmapCache;
import com.beldarex.EditorActivity;
import com.velrenix.photoframes.activity.PreviewActivity;
import com.velrenix.photoframes.activity.ShareActivity;
import com.velrenix.photoframes.util.ActionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import photo.frames.R;

import static com.velrenix.photoframes.util.FrameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics lets BitmapFactory decode the saved PNG and lets the share screen load it into
 * an ImageView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a 60x40 red picture through the app's own save helper and returns its path, so the
     * share tests work on a file laid out as a real save would be.
     */
    private String savedPicture() {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return ActionHelper.saveBitmap(bitmap, app, "picture");
    }

    @Test
    public void saveButtonWritesPngAndOpensShareScreenOnIt() throws Exception {
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The editor reads its picture from the BitmapCache singleton while it is created, so the
        // 80x80 blue photo must be in the cache before the activity is built.
        BitmapCache.getInstance().setBitmap(photo);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Copy-on-write, because draw may be called from a thread other than the test thread while
        // the list is read.
        List<Thread> drawers = new CopyOnWriteArrayList<>();
        ((ViewGroup) editor.findViewById(R.id.rel_ed_work_view)).addView(new View(editor) {
            @Override
            public void draw(Canvas canvas) {
                drawers.add(Thread.currentThread());
                super.draw(canvas);
            }
        });
        // Idling runs the first layout and draw; clearing afterwards leaves only the draws caused
        // by the save click.
        shadowOf(Looper.getMainLooper()).idle();
        drawers.clear();
        editor.findViewById(R.id.ib_col_save).performClick();
        // Saving finishes asynchronously, so this waits until the share screen's intent has been
        // started.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // Exactly one draw, on the main looper's thread: the work view is rendered once and never
        // from a background thread.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), drawers);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("IMG_PATH"));
        // The file's parent must be the directory ActionHelper.getSaveDirectory returns.
        assertEquals(ActionHelper.getSaveDirectory(app), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG takes the work view's width rather than the 80-pixel source, so the saved
        // picture is the rendered view.
        assertEquals(editor.findViewById(R.id.rel_ed_work_view).getWidth(), png.getWidth());
        // The saved path must be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

        // Reusing the started intent checks that the share screen reads the same "IMG_PATH" extra
        // and shows both the path and the picture.
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(saved.getPath(), ((TextView) screen.findViewById(R.id.savedpath_shareactivity)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.savedImageViewshareactivity)).getDrawable());
    }

    @Test
    public void shareButtonsSendTheReadableFileToTheAppOrChooser() {
        String path = savedPicture();
        Uri file = Uri.fromFile(new File(path));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("IMG_PATH", path)).setup().get();

        share.findViewById(R.id.whatsappshare).performClick();
        Intent whatsapp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(file, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // The streamed Uri points at a file the receiving app can read.
        assertTrue(new File(file.getPath()).canRead());

        share.findViewById(R.id.allshare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent that carries the same file Uri as EXTRA_STREAM.
        assertEquals(file, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.feedback).performClick();
        // The feedback button also goes through a chooser; the mail intent is its EXTRA_INTENT,
        // and its first recipient is checked.
        Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering the package with the shadow package manager makes the preview's button find
        // its target installed, so it sends to that package directly.
        shadowOf(app.getPackageManager()).installPackage(instagram);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("IMG_PATH", path)).setup().get();
        preview.findViewById(R.id.instagram).performClick();
        Intent sent = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(file, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void previewOfMissingPictureSharesNothing() {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("IMG_PATH", "/nowhere/none.png")).setup().get();
        preview.findViewById(R.id.allshare).performClick();
        // With no loadable picture, the share button starts nothing and only shows the toast.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals("Unable to load Image", ShadowToast.getTextOfLatestToast());
    }
}
