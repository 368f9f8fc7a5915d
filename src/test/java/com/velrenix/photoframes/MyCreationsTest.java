/*
 * Tests the saved-creations screen. Two PNGs are saved through ActionHelper.saveBitmap and their
 * paths are registered in a fake MediaStore provider. FolderActivity is expected to list both,
 * open a tapped one in PreviewActivity with its path, and, through the long-press menu's delete
 * item, remove that file, its list entry and its provider row while the other stays in place.
 */
package com.velrenix.photoframes;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.velrenix.photoframes.activity.FolderActivity;
import com.velrenix.photoframes.activity.PreviewActivity;
import com.velrenix.photoframes.util.ActionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /** The MediaStore images table, rows by path, as the media scanner fills it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A row's _id is its index here; a deleted row is set to null rather than removed, so
         * later ids keep their index.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // onCreate runs when the provider is set up, so each setup starts with no rows.
            paths.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // The selection is ignored and args[0] is taken as a file path; the answer has one _id
            // row when the path is known, or none.
            if (paths.contains(args[0]))
                cursor.addRow(new Object[]{paths.indexOf(args[0])});
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id is read from the Uri's last segment; deleting the first path (id 0) leaves
            // the list as null then the second path.
            paths.set((int) ContentUris.parseId(uri), null);
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void listsSavedPicturesOpensOneAndDeletesOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under "media", the MediaStore authority, so the activity's
        // MediaStore calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Saving also asks the media scanner, but this provider's insert stores nothing, so the
        // paths are added by hand below.
        String first = ActionHelper.saveBitmap(bitmap, app, "first");
        String second = ActionHelper.saveBitmap(bitmap, app, "second");
        MediaStoreProvider.paths.add(first);
        MediaStoreProvider.paths.add(second);

        // AsyncTask work runs inline, so after idling the main looper the listing has finished
        // loading.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) folder.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The test does not fix the grid's order, so the position of the first picture is looked
        // up from the adapter.
        int index = grid.getAdapter().getItem(0).equals(first) ? 0 : 1;

        grid.performItemClick(null, index, 0);
        Intent preview = shadowOf(folder).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(first, preview.getStringExtra("IMG_PATH"));

        // Long-pressing the same position opens the popup, and its delete item is then triggered
        // through the popup's listener.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid, index, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.folder_delete));

        // After the delete only the second picture should be listed.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(second, grid.getAdapter().getItem(0));
        assertFalse(new File(first).exists());
        assertTrue(new File(second).exists());
        assertFalse(MediaStoreProvider.paths.contains(first));
        assertTrue(MediaStoreProvider.paths.contains(second));
    }
}
