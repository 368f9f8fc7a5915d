/*
 * End-to-end Robolectric tests of the photo editor: opening a photo from the home screen, moving,
 * turning and flipping it, and the tools behind the bottom-menu items. Set-up points storage.root
 * at a temporary bucket folder and writes a 120x80 photo; the assertions rely on its left part
 * being red and its right part blue. Tools on other screens are checked by reading what the editor
 * put into a hand-over holder, putting a different bitmap back and delivering a result. Remote
 * content comes from the bucket folder or a local HTTP server set through AppConfig.
 */
package com.beldarex;

import static com.velrenix.photoframes.util.FrameTestSupport.strip;
import static com.velrenix.photoframes.util.FrameTestSupport.waitUntil;
import static com.velrenix.photoframes.util.FrameTestSupport.writePicture;
import static com.velrenix.photoframes.util.FrameTestSupport.writeText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.featurecrop.activity.FeatureCutActivity;
import com.formation.filter.activity.FilterActivity;
import com.lanbetec.activity.ImageSelectAcivity;
import com.obrora.SuitEditAdjBottomPanel;
import com.sun.net.httpserver.HttpServer;
import com.velrenix.photoframes.PhotoFrameMenu;
import com.velrenix.photoframes.util.AppConfig;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.eraser.EraserActivity2;
import app.eraser.EraserBitmapHolder;
import app.featurecut.data.FeatureCutBitmapHolder;
import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo;
    private File bucket;
    private EditorActivity editor;

    @Before
    public void setUp() throws Exception {
        bucket = tmp.newFolder("bucket");
        // Set before any editor starts, so index and sticker files are looked up under the
        // temporary bucket.
        System.setProperty("storage.root", bucket.getPath());
        photo = writePicture(new File(tmp.getRoot(), "photo.png"), 120, 80);
    }

    @Test
    public void homeScreenOpensThePickedPhotoWhichMovesZoomsTurnsAndFlips() {
        PhotoFrameMenu menu = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
        menu.findViewById(R.id.btn_editor).performClick();
        // The editor button asks for a picture first; delivering the photo's file Uri as the
        // result starts the editor with it.
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(ImageSelectAcivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ImageView image = editor.findViewById(R.id.imageView);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The photo is shown at its own 120 px width.
        assertEquals(120, shown.getWidth());

        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 40, 30);
        touch(image, MotionEvent.ACTION_UP, 40, 30);
        // A one-finger drag of (30, 20) becomes the matrix translation.
        assertEquals(30, matrixOf(image)[Matrix.MTRANS_X], 0.01);
        assertEquals(20, matrixOf(image)[Matrix.MTRANS_Y], 0.01);
        // Fingers 100 px apart side by side end 200 px apart one above the other.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(image, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        float[] m = matrixOf(image);
        // With rotation and scale, MSCALE_X and MSKEW_Y hold scale times cos and sin of the angle,
        // so their hypotenuse gives the scale 2 and atan2 the 90° turn.
        assertEquals(2, Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]), 0.01);
        assertEquals(90, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);

        assertEquals(Color.RED, shown.getPixel(1, 40));
        // Mirroring left to right brings the blue part to column 1.
        editor.findViewById(R.id.ib_col_flipY).performClick();
        assertEquals(Color.BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 40));
    }

    @Test
    public void backgroundItemSetsTheWorkAreaBackground() throws Exception {
        byte[] picture = Files.readAllBytes(writePicture(new File(tmp.getRoot(), "bg.png"), 100, 150).toPath());
        // Port 0 lets the system pick a free port; every path answers with the 100x150 picture.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        // The index lists two pages, each naming one file, and the remote path points at the local
        // server.
        writeText(new File(bucket, "bg.txt"), "{\"total_page\":2,\"files\":{\"1\":\"p0\",\"2\":\"p1\"},"
                + "\"details\":{\"p0\":[\"a.png\"],\"p1\":[\"a.png\"]}}");
        AppConfig.getInstance().setBggFilePath("bg.txt");
        AppConfig.getInstance().setBgRemotePath("http://127.0.0.1:" + server.getAddress().getPort() + "/bg");
        openEditor();
        tap(0);
        // Item 0 opens the background grid, which fills in asynchronously, hence the wait.
        waitUntil(() -> grid(R.id.gridView_suitchild) != null);
        GridView grid = grid(R.id.gridView_suitchild);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Passes only once the background is a BitmapDrawable of the served 100 px width;
        // bitmapWidth gives -1 otherwise, so polling continues.
        waitUntil(() -> bitmapWidth(editor.workView.getBackground()) == 100);
        server.stop(0);
    }

    @Test
    public void cropAndEraseToolsTakeThePhotoAndPutTheirResultBack() {
        openEditor();
        ShadowActivity shadow = shadowOf(editor);
        tap(1);
        FrameLayout topFrame = editor.findViewById(R.id.frame_top);
        // Item 1 puts a tool row into frame_top, whose buttons are found by tag.
        View tools = topFrame.getChildAt(0);

        tools.findViewWithTag(1).performClick();
        ShadowActivity.IntentForResult square = shadow.getNextStartedActivityForResult();
        assertEquals(SquareCropActivity.class.getName(), square.intent.getComponent().getClassName());
        // Square crop gets the current 120 px photo through EraserBitmapHolder; the 50x50 bitmap
        // put back there replaces it on RESULT_OK.
        assertEquals(120, EraserBitmapHolder.getInstance().takeBitmap().getWidth());
        EraserBitmapHolder.getInstance().setBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(square.intent, Activity.RESULT_OK, null);
        assertEquals(50, shownWidth());

        tools.findViewWithTag(0).performClick();
        ShadowActivity.IntentForResult cut = shadow.getNextStartedActivityForResult();
        assertEquals(FeatureCutActivity.class.getName(), cut.intent.getComponent().getClassName());
        // The feature cut gets the now 50 px picture through its own holder, and its 60x40 answer
        // is shown.
        assertEquals(50, FeatureCutBitmapHolder.getInstance().takeBitmap(true, true).getWidth());
        FeatureCutBitmapHolder.getInstance().setBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(cut.intent, Activity.RESULT_OK, null);
        assertEquals(60, shownWidth());

        tap(2);
        ShadowActivity.IntentForResult erase = shadow.getNextStartedActivityForResult();
        assertEquals(EraserActivity2.class.getName(), erase.intent.getComponent().getClassName());
        assertEquals(60, EraserBitmapHolder.getInstance().takeBitmap().getWidth());
        EraserBitmapHolder.getInstance().setBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(erase.intent, Activity.RESULT_CANCELED, null);
        // Cancel keeps the 60 px picture even though the holder has 30x30; the later OK takes that
        // same bitmap, so cancel does not consume it.
        assertEquals(60, shownWidth());
        shadow.receiveResult(erase.intent, Activity.RESULT_OK, null);
        assertEquals(30, shownWidth());
    }

    @Test
    public void stickersAndTextGoOnTheStickerLayer() throws Exception {
        // The sticker index and its one 20x20 picture are read from the bucket through a plain
        // file path.
        writeText(new File(bucket, "stickers/stickers.txt"), "{\"files\":[\"red.png\"]}");
        writePicture(new File(bucket, "stickers/red.png"), 20, 20);
        AppConfig.getInstance().setStickersRemotePath(bucket.getPath() + "/stickers");
        openEditor();
        tap(3);
        waitUntil(() -> grid(R.id.sticker_grid) != null && grid(R.id.sticker_grid).getAdapter() != null);
        grid(R.id.sticker_grid).performItemClick(null, 0, 0);
        // The picked sticker is added asynchronously, so the count is polled.
        waitUntil(() -> editor.stickerView.getStickers().size() == 1);

        editor.onBackPressed();
        tap(4);
        // Item 4 shows the add-text dialog under the tag "addtext"; its ok adds the text as a
        // second sticker on the same layer.
        app.panel.AddTextDialogFragment dialog = (app.panel.AddTextDialogFragment) editor.getFragmentManager().findFragmentByTag("addtext");
        ((EditText) dialog.getDialog().findViewById(R.id.txt_yourName)).setText("Hi");
        dialog.getDialog().findViewById(R.id.okk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, editor.stickerView.getStickers().size());
    }

    @Test
    public void filterHookFiltersThePhotoAndBringsItBack() {
        openEditor();
        // The filter is started by tool name rather than by a menu tap, and its result code comes
        // back with null data.
        editor.onToolSelected("formationfilter");
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        filter.findViewById(R.id.filter_invert).performClick();
        filter.findViewById(R.id.btn_okk).performClick();
        shadowOf(editor).receiveResult(started.intent, shadowOf(filter).getResultCode(), null);

        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        // Inverting red gives cyan on the left and blue gives yellow on the right, with the
        // photo's width unchanged.
        assertEquals(Color.CYAN, shown.getPixel(20, 40));
        assertEquals(Color.YELLOW, shown.getPixel(100, 40));
    }

    @Test
    public void cameraPhotoComingBackToARecreatedEditorFindsItsFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class).setup();
        // The callback does nothing; only the output Uri placed in the camera intent matters.
        controller.get().openCamera(uri -> { });
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Recreating replaces the activity instance, which must still know the camera output path
        // when the result arrives.
        controller.recreate();
        controller.get().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), controller.get().photoPath);
    }

    private void openEditor() {
        // Filled before the build, since the editor started without an intent takes its picture
        // from here.
        BitmapCache.getInstance().setBitmap(BitmapFactory.decodeFile(photo.getPath()));
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A non-null stickerView shows the layout finished building once the looper ran.
        assertNotNull(editor.stickerView);
    }

    private void tap(int item) {
        // The items are the children of the panel's strip in menu order; idling runs whatever the
        // click posts.
        strip((SuitEditAdjBottomPanel) editor.findViewById(R.id.panel_bottommenu)).getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid(int id) {
        // Tool grids are looked up inside rel_content and are null until that tool's content is
        // there.
        return editor.findViewById(R.id.rel_content).findViewById(id);
    }

    private int shownWidth() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView)).getDrawable()).getBitmap().getWidth();
    }

    private static int bitmapWidth(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private static float[] matrixOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x, y pair per pointer; pointer ids run from 0 upward in that order.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
