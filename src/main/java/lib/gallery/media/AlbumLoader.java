package lib.gallery.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads albums and photos from the MediaStore, newest first, and hands them to the callback on
 * the calling thread. Nothing readable gives an empty list.
 */
public class AlbumLoader {
    private static final String TAG = "AlbumLoader";

    public interface AlbumLoaderCallback {
        void onLoaded(List<MediaItem> items) throws Exception;
    }

    /**
     * One item per bucket, in the order of each bucket's newest photo, with that photo as cover.
     */
    public static void loadAlbums(Context context, AlbumLoaderCallback callback) {
        Map<Long, MediaItem> albums = new LinkedHashMap<>();
        Cursor cursor = query(context, MediaStore.Images.Media.BUCKET_ID, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long bucketId = cursor.getLong(0);
                if (!albums.containsKey(bucketId))
                    albums.put(bucketId, new MediaItem(bucketId, cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        deliver(callback, new ArrayList<>(albums.values()));
    }

    public static void loadPhotos(Context context, long albumId, AlbumLoaderCallback callback) {
        List<MediaItem> photos = new ArrayList<>();
        Cursor cursor = query(context, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(albumId)});
        if (cursor != null) {
            while (cursor.moveToNext())
                photos.add(new MediaItem(cursor.getLong(0), cursor.getString(3), cursor.getString(2)));
            cursor.close();
        }
        deliver(callback, photos);
    }

    /**
     * Columns: 0 idColumn, 1 bucket name, 2 file path, 3 file name.
     */
    private static Cursor query(Context context, String idColumn, String selection, String[] args) {
        String[] projection = {idColumn, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        try {
            return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (Exception e) {
            // No read permission or no media provider.
            Log.d(TAG, "query: " + e.getMessage());
            return null;
        }
    }

    private static void deliver(AlbumLoaderCallback callback, List<MediaItem> items) {
        try {
            callback.onLoaded(items);
        } catch (Exception e) {
            Log.e(TAG, "onLoaded", e);
        }
    }
}
