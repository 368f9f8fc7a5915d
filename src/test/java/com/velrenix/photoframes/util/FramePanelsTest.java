/*
 * Drives the frame editor screen under Robolectric through its frame, background and symbol
 * panels, with every list and picture served from temporary folders. setUp writes five 100x150
 * two-colour PNGs, points AppConfig's list paths and remote picture paths at the temporary folders
 * and starts the activity. Each test then puts a five-page list where the panel looks for it,
 * opens the panel from the bottom menu, taps the first grid item and polls until the picked
 * picture shows. The frame tests also check the cached list copy, the day stamp in the shared
 * preferences and the rewarded unlock of a locked page.
 */
package com.velrenix.photoframes.util;

import static com.velrenix.photoframes.util.FrameTestSupport.strip;
import static com.velrenix.photoframes.util.FrameTestSupport.waitUntil;
import static com.velrenix.photoframes.util.FrameTestSupport.writePicture;
import static com.velrenix.photoframes.util.FrameTestSupport.writeText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.obrora.BottomPanel;
import com.velrenix.photoframes.activity.FrameEditActivity;
import com.view.StickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Calendar;

import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePanelsTest {
    /**
     * Five pages, "p0".."p4", of one picture each.
     */
    private static final String LIST = "{\"total_page\":5,\"files\":{\"1\":\"p0\",\"2\":\"p1\",\"3\":\"p2\",\"4\":\"p3\",\"5\":\"p4\"},"
            + "\"details\":{\"p0\":[\"a.png\"],\"p1\":[\"a.png\"],\"p2\":[\"a.png\"],\"p3\":[\"a.png\"],\"p4\":[\"a.png\"]}}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The folder storage.root points at; list files written under it, by the relative paths set in
     * setUp, are what the panels fetch.
     */
    private File bucket;
    private File pictures;
    private FrameEditActivity activity;

    @Before
    public void setUp() throws Exception {
        bucket = tmp.newFolder("bucket");
        System.setProperty("storage.root", bucket.getPath());
        pictures = tmp.newFolder("pictures");
        // One picture per page, p0..p4/a.png, matching the page folders and file name that LIST
        // names; 100 wide so a loaded picture can be told by its width.
        for (int page = 0; page < 5; page++)
            writePicture(new File(pictures, "p" + page + "/a.png"), 100, 150);
        // List paths are relative to the bucket, where each test writes its list; remote paths
        // send picture loads to the local pictures folder.
        AppConfig config = AppConfig.getInstance();
        config.setSuitFilePath("suits/suitlist.txt");
        config.setSuitRemotePath(pictures.getPath());
        config.setBggFilePath("backgrounds/bglist.txt");
        config.setBgRemotePath(pictures.getPath());
        config.setSymboleFilePath("symbols/symbollist.txt");
        config.setSymboleRemotePath(pictures.getPath() + "/");
        activity = Robolectric.buildActivity(FrameEditActivity.class).setup().get();
    }

    @Test
    public void framePanelLoadsTheBucketListAndPutsATappedFrameOnThePhoto() throws Exception {
        writeText(new File(bucket, "suits/suitlist.txt"), LIST);
        View panel = openFramePanel();
        // The fetched list is kept as a copy in the app's files folder and stamped with today's
        // day of month.
        assertTrue(new File(activity.getFilesDir(), "suitfilelist.txt").isFile());
        assertEquals(today(), prefs().getInt("cloudsuitreadingdate", 0));

        pickFirst();
        View frame = activity.findViewById(R.id.suit_src);
        // 100 is the width of the pictures written in setUp; no background, or a non-bitmap one,
        // gives -1 and keeps the poll going.
        waitUntil(() -> bitmapWidth(frame.getBackground()) == 100);

        ((TabLayout) panel.findViewById(R.id.suitTab)).getTabAt(4).select();
        View lock = panel.findViewById(R.id.imageView_layout_suit);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        // Confirming the dialog alone leaves the lock in place; only the reward callback below
        // clears the cover and stores suitlockPos4 as false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lock.getVisibility());
        AdHelper.rewardCallback.onRewarded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lock.getVisibility());
        assertFalse(prefs().getBoolean("suitlockPos4", true));
    }

    @Test
    public void cachedFrameListServesTheDayAndOutlivesAFailedDownload() throws Exception {
        // A cached list stamped with today's day makes the panel use the copy; the bucket holds no
        // list in this test.
        writeText(new File(activity.getFilesDir(), "suitfilelist.txt"), LIST);
        prefs().edit().putInt("cloudsuitreadingdate", today()).commit();
        openFramePanel();
        assertEquals(today(), prefs().getInt("cloudsuitreadingdate", 0));

        activity.onBackPressed();
        // A stamp of 0 never equals a day of month (1 to 31), so this opening tries the bucket,
        // finds no list there, and must still show the cached pages.
        prefs().edit().putInt("cloudsuitreadingdate", 0).commit();
        View panel = openFramePanel();
        // Fixed rounds of idling and sleeping give the failed fetch time to finish and post back
        // before the checks.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, panel.findViewById(R.id.nodata).getVisibility());
        assertTrue(((TabLayout) panel.findViewById(R.id.suitTab)).getTabAt(4) != null);
    }

    @Test
    public void backgroundPanelSetsTheTappedBackground() throws Exception {
        writeText(new File(bucket, "backgrounds/bglist.txt"), LIST);
        strip((BottomPanel) activity.findViewById(R.id.panel_bottommenu)).getChildAt(5).performClick();
        waitForPanel();
        pickFirst();
        View background = activity.findViewById(R.id.img_bg);
        waitUntil(() -> bitmapWidth(background.getBackground()) == 100);
    }

    @Test
    public void symbolPanelAddsTheTappedSymbolToTheStickers() throws Exception {
        writeText(new File(bucket, "symbols/symbollist.txt"), LIST);
        strip((BottomPanel) activity.findViewById(R.id.panel_bottommenu)).getChildAt(2).performClick();
        waitForPanel();
        pickFirst();
        StickerView stickers = activity.findViewById(R.id.sticker_view_bear);
        waitUntil(() -> stickers.getStickers().size() == 1);
    }

    /**
     * Opens the frames strip and its "more" item, which opens the frame panel.
     */
    private View openFramePanel() throws Exception {
        BottomPanel bottomPanel = activity.findViewById(R.id.panel_bottommenu);
        strip(bottomPanel).getChildAt(0).performClick();
        FrameLayout topFrame = bottomPanel.findViewById(R.id.frame_top);
        // The strip click adds the frames item panel as the newest child of frame_top, so the last
        // child is taken.
        View frames = topFrame.getChildAt(topFrame.getChildCount() - 1);
        ((android.view.ViewGroup) frames.findViewById(R.id.item_panel_items)).getChildAt(0).performClick();
        return waitForPanel();
    }

    private View waitForPanel() throws Exception {
        // Panels open asynchronously; once a grid is present under rel_content, its first child is
        // the panel root whose tabs and lock views the tests look up.
        waitUntil(() -> grid() != null);
        return ((FrameLayout) activity.findViewById(R.id.rel_content)).getChildAt(0);
    }

    private GridView grid() {
        View content = activity.findViewById(R.id.rel_content);
        GridView grid = content.findViewById(R.id.gridView_suitchild);
        // Falls back to symbol_grid when no gridView_suitchild is present, so one lookup serves
        // every panel the tests open.
        return grid != null ? grid : (GridView) content.findViewById(R.id.symbol_grid);
    }

    private void pickFirst() {
        GridView grid = grid();
        // Builds item 0's view from the adapter and passes it to performItemClick, which runs the
        // grid's item-click listener without laying the grid out; needs at least one item loaded.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("womensrashhprefn", Context.MODE_PRIVATE);
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    private static int bitmapWidth(Drawable drawable) {
        // Null and non-bitmap drawables such as colours give -1, so a poll for width 100 keeps
        // waiting.
        if (!(drawable instanceof BitmapDrawable))
            return -1;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getWidth();
    }
}
