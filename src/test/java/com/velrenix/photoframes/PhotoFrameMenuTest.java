/*
 * Drives the launcher screen through Robolectric. It checks that the launch intent resolves to it
 * and that each button starts its screen; the frame-edit and editor screens start only after a
 * picture comes back from the image picker. It also checks that back asks before finishing, and
 * that the promotional grid fills from a JSON list served by a local HTTP server and opens a store
 * page when an item is clicked.
 */
package com.velrenix.photoframes;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.BitmapCache;
import com.beldarex.EditorActivity;
import com.lanbetec.activity.ImageSelectAcivity;
import com.sun.net.httpserver.HttpServer;
import com.velrenix.photoframes.activity.FolderActivity;
import com.velrenix.photoframes.activity.FrameEditActivity;
import com.velrenix.photoframes.activity.GreetingActivity;
import com.velrenix.photoframes.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import photo.frames.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Bitmap.compress write a real PNG, which the frame-edit and editor paths
 * later decode from the picked file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameMenuTest {

    @Test
    public void startsOnMenuAndEachButtonOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package manager's launch intent comes from the manifest, so this pins the launcher
        // entry to this activity.
        assertEquals(PhotoFrameMenu.class.getName(), launch.getComponent().getClassName());

        PhotoFrameMenu menu = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);
        menu.findViewById(R.id.btn_greeting).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only what
        // the click just before it started.
        assertEquals(GreetingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_creations).performClick();
        assertEquals(FolderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A real 40x30 PNG in the cache directory gives the picker result a file that can actually
        // be decoded.
        File file = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent picked = new Intent().setData(Uri.fromFile(file));

        menu.findViewById(R.id.btn_frames).performClick();
        // The frames button does not open the frame editor itself; it first starts the image
        // picker and waits for its result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectAcivity.class.getName(), pick.getComponent().getClassName());
        // Feeds the picked file back as a RESULT_OK answer, as if the picker had returned it,
        // which makes the menu start the next screen.
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);
        Intent frames = shadow.getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), frames.getComponent().getClassName());
        // The frame editor receives the picked Uri unchanged as its intent data.
        assertEquals(Uri.fromFile(file), frames.getData());

        menu.findViewById(R.id.btn_editor).performClick();
        pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectAcivity.class.getName(), pick.getComponent().getClassName());
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(EditorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The editor path loads the picture and hands it over through the BitmapCache singleton
        // instead of the intent, so the cache must hold a bitmap by the time the editor starts.
        assertNotNull(BitmapCache.getInstance().takeBitmap());
    }

    @Test
    public void backShowsExitDialogAndYesFinishes() {
        PhotoFrameMenu menu = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
        menu.onBackPressed();
        // alertDialog is read directly from the activity; back must show it rather than finish at
        // once.
        assertTrue(menu.alertDialog.isShowing());
        menu.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button listeners run through a message posted to the main looper, so the looper
        // has to be idled before finishing becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void promoAreaListsOtherAppsAndOpensTheirStorePage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            // Two entries: the first carries the app's own package name, the second another app
            // with a store link and an empty icon URL.
            byte[] body = ("{\"status\":true,\"applist\":["
                    + "{\"name\":\"Self\",\"package_name\":\"photo.frames\",\"redirect_url\":\"x\",\"app_icon_url\":\"x\"},"
                    + "{\"name\":\"Other\",\"package_name\":\"com.example.other\","
                    + "\"redirect_url\":\"https://play.google.com/store/apps/details?id=com.example.other\",\"app_icon_url\":\"\"}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the app's list URL at the local server before the activity is built, since
            // the list is requested during setup.
            AppConfig.getInstance().setLegacyValue("http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json");
            PhotoFrameMenu menu = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
            GridView grid = (GridView) menu.findViewById(R.id.promotional_gridview);
            // The list arrives off the main thread; this polls up to 100 times at 50 ms (about 5
            // s), running posted main-thread work each round until the grid has an adapter.
            for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Two entries were served but one is expected, so the entry carrying the app's own
            // package must be left out.
            assertEquals(1, grid.getAdapter().getCount());
            TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.promo_name);
            assertEquals("Other", name.getText().toString());

            // Makes AsyncTasks run inline on the calling thread, so the work behind the item click
            // finishes before the looper is idled.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            grid.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store link is sent as a view intent with a referrer query parameter appended
            // after the served URL.
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example.other&referrer="));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
