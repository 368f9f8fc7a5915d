package com.velrenix.photoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brusheffects.BrushDialog;
import com.brusheffects.OverlayBrushView;
import com.lanbetec.activity.ImageSelectAcivity;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.velrenix.photoframes.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.panel.BrushSettingPanel;
import com.xiaopo.flying.sticker.Sticker;
import photo.frames.R;

/**
 * Native graphics mode makes Bitmap drawing, PNG compression and getPixel produce real pixels,
 * which the size and colour assertions rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Folder given to the app as storage.root; it holds the template index the app reads.
     */
    private File bucket;
    /**
     * Document root of the HTTP server: a request path maps straight to a file under this folder.
     */
    private File web;
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends while the test thread reads and
     * clears it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        bucket = tmp.newFolder("bucket");
        web = tmp.newFolder("web");
        // Set before any activity is built, so "templates/index.json" resolves inside the bucket.
        System.setProperty("storage.root", bucket.getPath());
        // Two pages: page 1 is Alpha with alpha10.jpg, and page 2 is Beta with beta1.png and
        // beta2.png. Only alpha10.jpg and beta2.png are written to the web folder, so a request
        // for beta1.png gets a 404.
        write(new File(bucket, "templates/index.json"), "{\"rootfolder\":\"templates\",\"total_page\":2,"
                + "\"files\":{\"1\":\"Alpha\",\"2\":\"Beta\"},"
                + "\"details\":{\"Alpha\":[\"alpha10.jpg\"],\"Beta\":[\"beta1.png\",\"beta2.png\"]}}");
        // The 100x150 blue Alpha image is what start() waits for, and the save test expects blue
        // at the card centre.
        png(new File(web, "templates/Alpha/alpha10.jpg"), 100, 150, Color.BLUE);
        png(new File(web, "templates/Beta/beta2.png"), 200, 100, Color.GREEN);
        // Port 0 lets the OS pick a free port, which is read back when the remote path is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            File file = new File(web, exchange.getRequestURI().getPath());
            // A missing file gets a 404, and length -1 tells the server to send no body; an empty
            // file would also be sent with -1.
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConfig config = AppConfig.getInstance();
        // Clears saved preferences so no template choice or cache state from an earlier test is
        // seen.
        config.getPrefs().edit().clear().commit();
        config.setTemplateFilePath("templates/index.json");
        config.setTemplateRemotePath("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        OverlayBrushView.drawingDisabled = true;
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void templatesListedPickedCachedAndReopened() throws Exception {
        ActivityController<GreetingActivity> controller = start();
        GreetingActivity activity = controller.get();
        // templates.txt in the files dir is the app's own copy of the index, which the second
        // launch below must fall back on.
        assertTrue(new File(activity.getFilesDir(), "templates.txt").isFile());
        // The tab strip's first child holds one tab per page, so the two pages give two tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs_template)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());

        // Tab 1 is page 2, Beta, whose grid lists its two images.
        tabs.getChildAt(1).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.gridview_template_adapter);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is beta2.png, the Beta image the server can return.
        grid.performItemClick(null, 1, 1);
        waitFor(() -> backgroundWidth(activity) == 200);
        // The card height follows the image's aspect ratio: 200x100 gives half the target width.
        assertEquals(activity.targetWidth / 2, activity.findViewById(R.id.lnr_draw).getLayoutParams().height);
        // The cache name joins rootfolder, category and file name with no separators: "templates"
        // + "Beta" + "beta2.png".
        assertTrue(new File(activity.getFilesDir(), "templatesBetabeta2.png").isFile());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("text"));

        // Next time, the same day: the index and the last template come from the caches.
        controller.pause().stop().destroy();
        // With requests cleared and the bucket index deleted, the second launch can only show tabs
        // and the image if both come from the files-dir caches.
        requests.clear();
        new File(bucket, "templates/index.json").delete();
        GreetingActivity next = start().get();
        waitFor(() -> backgroundWidth(next) == 200);
        // No request for beta2.png means the image came from the cached file.
        assertFalse(requests.contains("/templates/Beta/beta2.png"));
        tabs = (ViewGroup) ((ViewGroup) next.findViewById(R.id.tabs_template)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        // The Beta tab is selected again, so the last chosen page is restored along with the
        // image.
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void failedTemplateDownloadLeavesNoCacheAndIsTriedAgain() throws Exception {
        GreetingActivity activity = start().get();
        File cache = new File(activity.getFilesDir(), "templatesBetabeta1.png");
        tapFirstBetaTemplate(activity);
        // Waits for the request itself, then idles so the failed 404 result is handled before the
        // cache is checked.
        waitFor(() -> requests.contains("/templates/Beta/beta1.png"));
        idle();
        // The failed download must leave no file behind, or the next attempt would read a broken
        // cache.
        assertFalse(cache.exists());

        // The server can now return beta1.png; its 120-pixel width differs from 100 and 200, so
        // the width check below identifies it.
        png(new File(web, "templates/Beta/beta1.png"), 120, 60, Color.CYAN);
        // Menu item tagged 3 brings the template grid back; the wait covers it appearing before
        // the next tap.
        activity.findViewById(R.id.panel_artmenu).findViewWithTag(3).performClick();
        waitFor(() -> activity.findViewById(R.id.gridview_template_adapter) != null);
        tapFirstBetaTemplate(activity);
        waitFor(() -> backgroundWidth(activity) == 120);
        // A non-empty file rules out a zero-length leftover from the failed attempt.
        assertTrue(cache.length() > 0);
    }

    @Test
    public void photoIsPickedCroppedAndMovableOnTheCard() throws Exception {
        // Storage permissions are granted up front because the test expects the tag 2 button to
        // start the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GreetingActivity activity = start().get();
        File photo = new File(tmp.getRoot(), "photo.png");
        png(photo, 60, 40, Color.RED);

        // Menu item tagged 2 starts the image picker for a result.
        activity.findViewById(R.id.panel_artmenu).findViewWithTag(2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectAcivity.class.getName(), pick.getComponent().getClassName());
        // Feeds back a file Uri of a 60x40 red PNG, after which the activity is expected to start
        // the cropper.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cropper runs from the exact request intent, so its result matches what the activity
        // asked for.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Returning the cropper's own result code and intent makes the activity add the cropped
        // photo as one sticker.
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        assertEquals(1, activity.stickerView.getStickers().size());

        Sticker sticker = activity.stickerView.getStickers().get(0);
        float[] corners = sticker.getMappedCorners();
        // Mapped corners are x,y pairs; pairs 0,1 and 6,7 are opposite corners, so their midpoint
        // is the sticker centre.
        float x = (corners[0] + corners[6]) / 2, y = (corners[1] + corners[7]) / 2;
        // Touches go to the card, and the sticker view inside it must pick them up.
        View card = activity.findViewById(R.id.lnr_draw);
        touch(card, MotionEvent.ACTION_DOWN, x, y);
        touch(card, MotionEvent.ACTION_MOVE, x + 30, y + 10);
        touch(card, MotionEvent.ACTION_UP, x + 30, y + 10);
        float[] moved = sticker.getMappedCorners();
        // A drag of (30, 10) moves the first corner by the same amount, within half a pixel.
        assertEquals(corners[0] + 30, moved[0], 0.5f);
        assertEquals(corners[1] + 10, moved[1], 0.5f);
    }

    @Test
    public void magicBrushDrawsAndClearEmptiesTheCard() throws Exception {
        GreetingActivity activity = start().get();
        View panel = activity.findViewById(R.id.panel_artmenu);
        // Menu item tagged 4 opens the brush settings panel, found below by a depth-first search
        // of the menu.
        panel.findViewWithTag(4).performClick();
        idle();
        BrushSettingPanel brushes = find(panel, BrushSettingPanel.class);
        brushes.findViewWithTag(1).performClick();
        OverlayBrushView brush = (OverlayBrushView) activity.findViewById(R.id.overlaybrushview);
        touch(brush, MotionEvent.ACTION_DOWN, 30, 30);
        touch(brush, MotionEvent.ACTION_MOVE, 80, 30);
        // The snapshot redraws the view into a fresh bitmap, so the pixels show what the view
        // renders.
        Bitmap drawn = snapshot(brush);
        // The stroke start and a point 24 pixels further along must hold different colours, so
        // this brush varies its colour along a stroke.
        assertEquals(0xFF43A047, drawn.getPixel(30, 30));
        assertEquals(0xFFC0CA33, drawn.getPixel(54, 30));

        ((ViewGroup) brushes.findViewById(R.id.item_panel_items)).getChildAt(0).performClick();
        // The first panel item opens a BrushDialog, which becomes the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BrushDialog);
        ((GridView) dialog.findViewById(R.id.brush_grid)).performItemClick(null, 3, 3);
        // Picking grid item 3 both selects that brush and closes the dialog.
        assertFalse(dialog.isShowing());
        touch(brush, MotionEvent.ACTION_DOWN, 30, 100);
        // A single touch-down is enough to paint a pixel with the newly chosen brush.
        assertEquals(0xFF8E24AA, snapshot(brush).getPixel(30, 100));

        // Adds a sticker so the clear step has one to remove.
        activity.addBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), null);
        idle();
        activity.findViewById(R.id.erase_savephoto).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing happens only after the positive button of the confirmation dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // sameAs an all-transparent bitmap of the same size means the brush layer was wiped.
        assertTrue(snapshot(brush).sameAs(Bitmap.createBitmap(brush.getWidth(), brush.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(activity.stickerView.getStickers().isEmpty());
        // 0 from backgroundWidth means the background no longer holds a bitmap.
        assertEquals(0, backgroundWidth(activity));

        // Back turns the brush off: touches no longer draw.
        activity.onBackPressed();
        // false means the brush view no longer consumes the touch.
        assertFalse(brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 30, 0)));
    }

    /**
     * Stickers and text on the card: StickerJobsTest, which runs on this screen.
     */
    @Test
    public void symbolPanelPutsTheTappedSymbolOnTheCard() throws Exception {
        // Symbols are read from a plain folder path, not over HTTP, and the index names one page,
        // Fun, with heart.png.
        File art = tmp.newFolder("art");
        png(new File(art, "Fun/heart.png"), 30, 30, Color.MAGENTA);
        write(new File(bucket, "symbols.txt"), "{\"total_page\":1,\"files\":{\"1\":\"Fun\"},\"details\":{\"Fun\":[\"heart.png\"]}}");
        AppConfig config = AppConfig.getInstance();
        config.setSymboleFilePath("symbols.txt");
        config.setSymboleRemotePath(art.getPath() + "/");
        GreetingActivity activity = start().get();

        // Menu item tagged 1 opens the symbol panel; the wait covers both the pager and a grid
        // inside it, since pages fill in later.
        activity.findViewById(R.id.panel_artmenu).findViewWithTag(1).performClick();
        waitFor(() -> activity.findViewById(R.id.symbol_view_pager) != null
                && find(activity.findViewById(R.id.symbol_view_pager), GridView.class) != null);
        find(activity.findViewById(R.id.symbol_view_pager), GridView.class).performItemClick(null, 0, 0);
        waitFor(() -> activity.stickerView.getStickers().size() == 1);
    }

    @Test
    public void saveWritesTheCardAsPngAndOpensShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GreetingActivity activity = start().get();
        activity.findViewById(R.id.save_savephoto).performClick();
        // Saving runs off the main path, so the test waits until the share activity has been
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("IMG_PATH");
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        RelativeLayout card = (RelativeLayout) activity.findViewById(R.id.lnr_draw);
        // The saved PNG has the card's exact size, so the card itself is what gets rendered.
        assertEquals(card.getWidth(), saved.getWidth());
        assertEquals(card.getHeight(), saved.getHeight());
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /**
     * Starts the screen and waits until the default template is on the card.
     */
    private ActivityController<GreetingActivity> start() throws Exception {
        // setup() runs the activity through create, start and resume and makes it visible.
        ActivityController<GreetingActivity> controller = Robolectric.buildActivity(GreetingActivity.class).setup();
        GreetingActivity activity = controller.get();
        // Waits for a background bitmap wider than 48 pixels and for the template grid; the
        // 100-pixel Alpha image meets the width check.
        waitFor(() -> backgroundWidth(activity) > 48 && activity.findViewById(R.id.gridview_template_adapter) != null);
        return controller;
    }

    /**
     * Opens tab 1 (Beta) and taps grid position 0, which is beta1.png.
     */
    private static void tapFirstBetaTemplate(GreetingActivity activity) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs_template)).getChildAt(0)).getChildAt(1).performClick();
        ((GridView) activity.findViewById(R.id.gridview_template_adapter)).performItemClick(null, 0, 0);
    }

    private static int backgroundWidth(GreetingActivity activity) {
        ImageView view = activity.backgroundView;
        // Gives 0 when there is no drawable or it is not a BitmapDrawable.
        Bitmap bitmap = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms, running tasks due now or posted with delays
        // inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a real 20 ms sleep, about 5 seconds: the sleep lets the server and
        // loader threads progress, and idle runs what they post back.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checks once more so a timeout fails with an assertion rather than returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0, which is enough for
        // single-pointer gestures.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Bitmap snapshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order depth-first search that returns the first match, or null when the tree holds
        // none.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void png(File file, int width, int height, int color) throws IOException {
        // Creates missing parent folders, since the paths include category subfolders.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
