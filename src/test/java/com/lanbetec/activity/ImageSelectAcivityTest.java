/*
 * Tests the album and photo picker against a fake MediaStore images provider that serves the
 * static ROWS list. The first test lists albums, opens one, picks a photo and expects its file Uri
 * as the result. The second expects both lists to get no adapter when there are no rows. The third
 * opens the gallery over EditorActivity, expects the pick to reach a listener and Back to close
 * the gallery. Each test clears ROWS and registers the provider under MediaStore.AUTHORITY before
 * any activity starts.
 */
package com.lanbetec.activity;

import static com.velrenix.photoframes.util.FrameTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.beldarex.EditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectAcivityTest {
    /**
     * Rows of _id, bucket_id, bucket_display_name, _data, _display_name, newest first.
     */
    static final List<Object[]> ROWS = new ArrayList<>();

    /**
     * The MediaStore's images table; a bucket_id selection keeps that bucket's rows.
     */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Maps each requested column name to its index in a row; a column outside this list
            // gives index -1 and the lookup throws.
            List<String> columns = Arrays.asList("_id", "bucket_id", "bucket_display_name", "_data", "_display_name");
            // The cursor's columns follow the projection's order, which is what index-based reads
            // of the cursor depend on.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                // Any non-null selection is treated as a bucket_id match on args[0]; for example
                // args {"9"} keeps only bucket 9's rows.
                if (selection != null && !row[1].toString().equals(args[0]))
                    continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    values[i] = row[columns.indexOf(projection[i])];
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File addPhoto(long id, long bucket, String album, String name) throws Exception {
        // Each photo is a real 40 by 40 picture file in a folder named after its album.
        File file = writePicture(new File(tmp.getRoot(), album + "/" + name), 40, 40);
        // The row order follows the call order, so earlier calls count as newer photos.
        ROWS.add(new Object[]{id, bucket, album, file.getPath(), name});
        return file;
    }

    private static void tap(AdapterView<?> list, int position) {
        // The item view is built from the adapter so the click carries a real child view and the
        // adapter's own item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        // Idling the main looper runs work the click posted, so the lists are updated before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumsThenTheTappedAlbumsPhotosThenThePickedUriIsReturned() throws Exception {
        // ROWS is static, so clearing it first keeps another test's rows out of this one.
        ROWS.clear();
        addPhoto(3, 7, "Camera", "c.png");
        addPhoto(2, 9, "Shots", "b.png");
        // Rows are bucket 7 (c), bucket 9 (b), bucket 9 (a); bucket 7 has the newest photo, so
        // Camera is album 0 and Shots album 1.
        File oldest = addPhoto(1, 9, "Shots", "a.png");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ImageSelectAcivity activity = Robolectric.buildActivity(ImageSelectAcivity.class).setup().get();
        AdapterView<?> albums = activity.findViewById(R.id.lv_ip_album);
        AdapterView<?> photos = activity.findViewById(R.id.gv_ip_photo);
        assertEquals(2, albums.getAdapter().getCount());
        // At start the photo grid shows the first album, Camera, with its single photo.
        assertEquals(1, photos.getAdapter().getCount());

        tap(albums, 1);
        assertEquals(1, ImageSelectAcivity.selectedAlbum);
        // Album 1 is Shots, whose two photos are b then a, so position 1 is a.png, the oldest.
        assertEquals(2, photos.getAdapter().getCount());
        tap(photos, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(oldest), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPhotosLeavesTheListsEmpty() {
        ROWS.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ImageSelectAcivity activity = Robolectric.buildActivity(ImageSelectAcivity.class).setup().get();
        // With no rows the lists are expected to have no adapter at all, not an empty one.
        assertNull(((AdapterView<?>) activity.findViewById(R.id.lv_ip_album)).getAdapter());
        assertNull(((AdapterView<?>) activity.findViewById(R.id.gv_ip_photo)).getAdapter());
    }

    @Test
    public void galleryOverTheEditorHandsThePickToTheListenerAndBackClosesIt() throws Exception {
        ROWS.clear();
        File photo = addPhoto(1, 7, "Camera", "a.png");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        List<Uri> picked = new ArrayList<>();
        // The listener only collects picked Uris, so the test can see exactly what reached it.
        editor.openGallery(picked::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The editor's top bar is expected to be hidden while the gallery is open.
        assertEquals(View.GONE, editor.findViewById(R.id.top_bar_editor).getVisibility());

        // The photo grid is looked up inside rel_content, where the gallery is shown over the
        // editor.
        tap((AdapterView<?>) editor.findViewById(R.id.rel_content).findViewById(R.id.gv_ip_photo), 0);
        assertEquals(Arrays.asList(Uri.fromFile(photo)), picked);
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After Back, no fragment tagged "text" may remain and the top bar must be visible again.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("text"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.top_bar_editor).getVisibility());
    }
}
