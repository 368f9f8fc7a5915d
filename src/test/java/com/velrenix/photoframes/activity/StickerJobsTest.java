/*
 * Runs Robolectric tests of the text and sticker tools on GreetingActivity. Each test gets a fresh
 * activity and a local HTTP server whose responses come from the served map. Text tests open the
 * toolbar through art-menu item 0 and drive items by position with tap, which clicks the nth child
 * of the item_panel_items strip and idles the looper. Sub-panels are reached with find, which
 * returns the last match in the view tree, so the most recently added panel wins. Font and texture
 * tests point AppConfig at zips on the server; sticker tests write a list and two PNGs into a temp
 * folder and aim storage.root and the sticker path at it.
 */
package com.velrenix.photoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.obrora.TemplatePanel;
import com.stickers.StickerData;
import com.stickers.StickerFragment;
import com.sun.net.httpserver.HttpServer;
import com.velrenix.photoframes.util.AppConfig;
import com.velrenix.photoframes.util.TypefaceCache;
import com.view.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.panel.AddTextDialogFragment;
import app.panel.BackgroundPanelView;
import app.panel.OverlayPanel;
import app.panel.TextToolbarPanel;
import app.ui.panel.ItemPanel;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.Sticker;
import photo.frames.R;

/**
 * The text and sticker jobs on the greeting editor: text with the 13 toolbar items, font packs
 * and textures served on 127.0.0.1, and stickers from the bucket folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerJobsTest {
    /**
     * Maps a request path to the bytes to return; each test fills it before the action that
     * triggers the request, and the server thread only reads it.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;
    /**
     * Base URL with the chosen port and a trailing slash, so tests append folder names such as
     * "fonts/".
     */
    private String root;
    private GreetingActivity activity;

    @Before
    public void start() throws IOException {
        // Port 0 lets the OS pick a free port, read back into root.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // Unmapped paths get a 404 with length -1, meaning no body; mapped ones send their
            // exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Tests change AppConfig URLs after this build, before tapping the item that downloads.
        activity = Robolectric.buildActivity(GreetingActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
        // Clears the property openStickers sets, so it does not carry into another test.
        System.clearProperty("storage.root");
    }

    @Test
    public void textGetsEveryToolbarItem() throws Exception {
        TextToolbarPanel toolbar = openTextToolbar();
        ((ClipboardManager) activity.getSystemService(ClipboardManager.class)).setPrimaryClip(ClipData.newPlainText("t", "Hello"));
        // Item 0 opens the add-text dialog under the "addtext" tag; the clipboard already holds
        // "Hello" for its paste button.
        tap(toolbar, 0);
        AddTextDialogFragment dialog = (AddTextDialogFragment) activity.getFragmentManager().findFragmentByTag("addtext");
        dialog.getDialog().findViewById(R.id.paste).performClick();
        assertEquals("Hello", ((EditText) dialog.getDialog().findViewById(R.id.txt_yourName)).getText().toString());
        dialog.getDialog().findViewById(R.id.okk).performClick();
        idle();
        // The new text becomes currentTextSticker and the first sticker on the view.
        TextSticker text = activity.currentTextSticker;
        assertSame(text, activity.stickerView.getStickers().get(0));

        // Items 2, 3 and 4 turn on bold, italic and underline on the current text's paint.
        tap(toolbar, 2);
        tap(toolbar, 3);
        tap(toolbar, 4);
        assertTrue(text.getTextPaint().getTypeface().isBold());
        assertTrue(text.getTextPaint().getTypeface().isItalic());
        assertTrue(text.getTextPaint().isUnderlineText());
        // Items 6, 7 and 8 are left, centre and right alignment; the first ink column in the
        // sticker's own rectangle must move right at each step.
        tap(toolbar, 6);
        int left = firstInkColumn(text);
        tap(toolbar, 7);
        int center = firstInkColumn(text);
        tap(toolbar, 8);
        assertTrue(left < center && center < firstInkColumn(text));

        // Item 9 opens the size panel; progress 10 gives 10 scaled pixels, that is 10 times
        // scaledDensity.
        tap(toolbar, 9);
        drag(find(toolbar, BackgroundPanelView.class), 10);
        assertEquals(10 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextPaint().getTextSize(), 0.01);

        // Item 5 is the shadow panel: the third swatch sets the shadow colour, and progress 90 is
        // expected to give radius 10.
        tap(toolbar, 5);
        BackgroundPanelView shadow = find(toolbar, BackgroundPanelView.class);
        strip(shadow).getChildAt(2).performClick();
        assertEquals(Color.parseColor("#F44336"), text.getTextPaint().getShadowLayerColor());
        drag(shadow, 90);
        assertEquals(10, text.getTextPaint().getShadowLayerRadius(), 0.01);

        // In the font strip, the third child applies FONTS[1]; TypefaceCache hands back the same
        // instance, so assertSame holds.
        tap(toolbar, 10);
        strip(find(toolbar, BackgroundPanelView.class)).getChildAt(2).performClick();
        assertSame(TypefaceCache.loadTypeface(activity, BaseActivity.FONTS[1]), text.getTextPaint().getTypeface());

        // Item 11 opens a colour picker. The hue bar is touched a third of the way down and the
        // saturation-value box at its top-right corner, which is full saturation and brightness,
        // and OK must give blue.
        tap(toolbar, 11);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(R.id.ambilwarna_viewHue);
        touch(hue, 0, hue.getMeasuredHeight() / 3f, 0, hue.getMeasuredHeight() / 3f);
        View saturationAndValue = picker.findViewById(R.id.ambilwarna_viewSatBri);
        touch(saturationAndValue, saturationAndValue.getMeasuredWidth(), 0, saturationAndValue.getMeasuredWidth(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLUE, text.getTextPaint().getColor());

        // Two textures are written straight into the files dir, so item 12 finds them locally and
        // needs no download.
        File textures = new File(activity.getFilesDir(), "texture");
        writePng(new File(textures, "a.png"), Color.RED);
        writePng(new File(textures, "b.png"), Color.GREEN);
        tap(toolbar, 12);
        strip(find(toolbar, BackgroundPanelView.class)).getChildAt(0).performClick();
        assertTrue(text.getTextPaint().getShader() instanceof BitmapShader);

        // Item 1 adds a second text that becomes current. Its radius of 8, not the 10 set on the
        // first text, shows that shadow settings are not carried across.
        tap(toolbar, 1);
        dialog = (AddTextDialogFragment) activity.getFragmentManager().findFragmentByTag("addtext");
        ((EditText) dialog.getDialog().findViewById(R.id.txt_yourName)).setText("Wow");
        dialog.getDialog().findViewById(R.id.okk).performClick();
        idle();
        assertEquals(2, activity.stickerView.getStickers().size());
        assertNotSame(text, activity.currentTextSticker);
        assertEquals(8, activity.currentTextSticker.getTextPaint().getShadowLayerRadius(), 0.01);
    }

    @Test
    public void fontPackDownloadsUnpacksAndApplies() throws Exception {
        // The zip holds one real TrueType file from the system's DejaVu folder, stored as
        // pack/a.ttf.
        served.put("/fonts/hindifont.zip", zip("a.ttf", font("DejaVuSerif.ttf")));
        AppConfig.getInstance().setFontRootUrl(root + "fonts/");
        TextToolbarPanel toolbar = openTextToolbar();
        addText(toolbar, "Hi");
        tap(toolbar, 10);
        // In the font strip, child 0 opens an overlay of font packs instead of applying a font.
        strip(find(toolbar, BackgroundPanelView.class)).getChildAt(0).performClick();
        OverlayPanel overlay = find(toolbar, OverlayPanel.class);
        // Overlay item 0 downloads hindifont.zip from the font root and unpacks it; the panel
        // appears only after that finishes.
        tap(overlay, 0);
        waitUntil(() -> find(overlay, BackgroundPanelView.class) != null);
        // The unpack target holds exactly one entry.
        assertEquals(1, new File(activity.getFilesDir(), "hindifont").list().length);
        strip(find(overlay, BackgroundPanelView.class)).getChildAt(0).performClick();
        assertNotNull(activity.currentTextSticker.getTextPaint().getTypeface());
        // The applied typeface differs from the cached built-in FONTS[0], so the downloaded font
        // was used.
        assertNotSame(TypefaceCache.loadTypeface(activity, BaseActivity.FONTS[0]), activity.currentTextSticker.getTextPaint().getTypeface());
    }

    @Test
    public void textureZipDownloadsAndFillsText() throws Exception {
        // The texture folder starts empty, so item 12 must fetch texture.zip from the texture
        // root.
        served.put("/tex/texture.zip", zip("a.png", png(Color.RED)));
        AppConfig.getInstance().setTextureRootUrl(root + "tex/");
        TextToolbarPanel toolbar = openTextToolbar();
        addText(toolbar, "Hi");
        tap(toolbar, 12);
        waitUntil(() -> find(toolbar, BackgroundPanelView.class) != null);
        // A progress dialog was shown for the download and has been dismissed by the time the
        // panel opens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(activity.getFilesDir(), "texture").list().length);
        strip(find(toolbar, BackgroundPanelView.class)).getChildAt(0).performClick();
        assertTrue(activity.currentTextSticker.getTextPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void failedTextureDownloadSaysErrorAndOpensNothing() throws Exception {
        // Nothing is mapped under "missing/", so the texture download gets a 404.
        AppConfig.getInstance().setTextureRootUrl(root + "missing/");
        TextToolbarPanel toolbar = openTextToolbar();
        tap(toolbar, 12);
        waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is dismissed on failure too, and no texture panel is added.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(find(toolbar, BackgroundPanelView.class));
    }

    @Test
    public void stickerFromBucketIsAddedMovedZoomedRotatedAndDeleted() throws Exception {
        GridView grid = openStickers("{\"files\":[\"red.png\",\"blue.png\"]}");
        grid.performItemClick(null, 0, 0);
        StickerView view = activity.stickerView;
        waitUntil(() -> view.getStickers().size() == 1);
        Sticker sticker = view.getStickers().get(0);
        // Corners 0,1 and 6,7 are opposite, so their midpoint is the centre used as the drag
        // start.
        float[] c = sticker.getMappedCorners();
        float cx = (c[0] + c[6]) / 2, cy = (c[1] + c[7]) / 2;

        touch(view, cx, cy, cx + 30, cy + 20);
        assertEquals(c[0] + 30, sticker.getMappedCorners()[0], 0.5);
        assertEquals(c[1] + 20, sticker.getMappedCorners()[1], 0.5);

        // The bottom-right handle, turned a quarter about the centre at twice its distance.
        c = sticker.getMappedCorners();
        cx = (c[0] + c[6]) / 2;
        cy = (c[1] + c[7]) / 2;
        // The target is the centre plus the handle offset (dx, dy) turned to (-dy, dx) and
        // doubled, so one drag rotates by 90 degrees and doubles the scale.
        touch(view, c[6], c[7], cx - 2 * (c[7] - cy), cy + 2 * (c[6] - cx));
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        // Before the drag the scale was (c[2]-c[0]) / width; after it, cos 90 makes MSCALE_X 0 and
        // MSKEW_Y twice that scale. For example, a 50-wide sticker shown 100 wide goes from scale
        // 2 to MSKEW_Y 4.
        assertEquals(0, values[Matrix.MSCALE_X], 0.01);
        assertEquals(2 * (c[2] - c[0]) / sticker.getWidth(), values[Matrix.MSKEW_Y], 0.01);

        c = sticker.getMappedCorners();
        // A tap in place on the first corner hits the delete handle.
        touch(view, c[0], c[1], c[0], c[1]);
        assertTrue(view.getStickers().isEmpty());
        // With no stickers left, a touch is not consumed.
        assertFalse(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1)));
    }

    @Test
    public void lockedStickerOpensOnlyAfterTheReward() throws Exception {
        // "free":1 leaves only the first sticker free, so position 1 is locked.
        GridView grid = openStickers("{\"free\":1,\"files\":[\"red.png\",\"blue.png\"]}");
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.sticker_row_lock).getVisibility());
        grid.performItemClick(null, 1, 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the prompt alone adds nothing; the sticker stays locked until the reward
        // callback runs.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.stickerView.getStickers().isEmpty());

        ((StickerData.StickerItem) grid.getAdapter().getItem(1)).onRewarded();
        idle();
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.sticker_row_lock).getVisibility());
        grid.performItemClick(null, 1, 1);
        waitUntil(() -> activity.stickerView.getStickers().size() == 1);
    }

    private TextToolbarPanel openTextToolbar() {
        tap((TemplatePanel) activity.findViewById(R.id.panel_artmenu), 0);
        // Searches the whole window and takes the last TextToolbarPanel in the tree.
        return find(activity.getWindow().getDecorView(), TextToolbarPanel.class);
    }

    private void addText(TextToolbarPanel toolbar, String words) {
        tap(toolbar, 0);
        AddTextDialogFragment dialog = (AddTextDialogFragment) activity.getFragmentManager().findFragmentByTag("addtext");
        ((EditText) dialog.getDialog().findViewById(R.id.txt_yourName)).setText(words);
        dialog.getDialog().findViewById(R.id.okk).performClick();
        idle();
    }

    private GridView openStickers(String list) throws Exception {
        // A fresh temp folder per call keeps the list and images from other runs apart.
        File bucket = Files.createTempDirectory("bucket").toFile();
        new File(bucket, "stickers").mkdirs();
        Files.write(new File(bucket, "stickers/stickers.txt").toPath(), list.getBytes(StandardCharsets.UTF_8));
        writePng(new File(bucket, "stickers/red.png"), Color.RED);
        writePng(new File(bucket, "stickers/blue.png"), Color.BLUE);
        // storage.root and the sticker path both point at this folder, so the list and images are
        // read from it.
        System.setProperty("storage.root", bucket.getPath());
        AppConfig.getInstance().setStickersRemotePath(bucket.getPath() + "/stickers");
        // Art-menu item 5 adds a StickerFragment under the "text" tag in the framework fragment
        // manager.
        tap((TemplatePanel) activity.findViewById(R.id.panel_artmenu), 5);
        StickerFragment fragment = (StickerFragment) activity.getFragmentManager().findFragmentByTag("text");
        GridView grid = (GridView) fragment.getView().findViewById(R.id.sticker_grid);
        // The grid's adapter is set later than the fragment view, hence the wait.
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        return grid;
    }

    private static void tap(ItemPanel<?> panel, int position) {
        ((ViewGroup) panel.findViewById(R.id.item_panel_items)).getChildAt(position).performClick();
        idle();
    }

    private static ViewGroup strip(BackgroundPanelView panel) {
        return (ViewGroup) panel.findViewById(R.id.ln_panel_bg_container);
    }

    private static void drag(BackgroundPanelView panel, int progress) {
        SeekBar bar = (SeekBar) panel.findViewById(R.id.sb_panel_bg_grd);
        // Calls the listener directly with fromUser true; the bar's own progress is left
        // unchanged.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private static void touch(View view, float x0, float y0, float x1, float y1) {
        // One down, one move to the end point and one up, so each gesture is a single step.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x1, y1));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x1, y1));
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * The first column of the sticker's own rectangle that holds drawn text.
     */
    private static int firstInkColumn(TextSticker sticker) {
        // The bitmap is the sticker's own width and height, not its on-screen size.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix inverse = new Matrix();
        sticker.getMatrix().invert(inverse);
        // Drawing through the inverse matrix undoes the sticker's transform, so its content lands
        // at its own origin.
        canvas.concat(inverse);
        sticker.draw(canvas);
        // Scans column by column from the left and returns the first column with any
        // non-transparent pixel, or -1 if none.
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (Color.alpha(bitmap.getPixel(x, y)) > 0)
                    return x;
        return -1;
    }

    private static <T> T find(View view, Class<T> type) {
        List<T> all = findAll(view, type);
        // Takes the last match in pre-order, which is the most recently added panel when several
        // exist; null if none.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static <T> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /**
     * A zip of the given name, content pairs, each in a folder "pack".
     */
    private static byte[] zip(Object... entries) throws IOException {
        // The entries must alternate String names and byte[] contents.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry("pack/" + entries[i]));
                out.write((byte[]) entries[i + 1]);
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] font(String name) throws IOException {
        // Reads the font from the system's DejaVu folder, so that file must exist on the machine
        // running the tests.
        return Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu", name));
    }

    private static byte[] png(int color) {
        // 40x40 filled with one colour, which is enough for texture and sticker checks.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void writePng(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), png(color));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of idling, checking and a real 10 ms sleep, about 5 seconds, so
        // background downloads can finish.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call())
                return;
            Thread.sleep(10);
        }
        // Fails with a message once the rounds run out.
        fail("condition never held");
    }
}
