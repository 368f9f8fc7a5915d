/*
 * Shows the images in the app's save directory as a grid and can remove one entry. onCreate stores
 * that directory in the static currentFolder and builds the adapter over the shared folderPaths
 * list. It then starts FolderScanTask, which lists the folder on a background thread and hands
 * each path back to the adapter on the UI thread, one at a time. removePath drops an entry from
 * the list, deletes its media store row and then the file itself.
 */
package com.velrenix.photoframes.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import com.velrenix.photoframes.util.ActionHelper;
import com.velrenix.photoframes.util.AdHelper;

import photo.frames.R;

public class FolderActivity extends BaseActivity {

    /**
     * Static so that FolderScanTask.onPreExecute can read it; it must be set before the task is
     * executed, and onCreate keeps that order.
     */
    public static File currentFolder;
    /**
     * Backing list shared by FolderAdapter and, through it, FolderScanTask; grid positions are
     * indexes into this list.
     */
    ArrayList<String> folderPaths = new ArrayList<>();
    FolderActivity.FolderAdapter adapter;
    FolderActivity.FolderScanTask scanTask;
    AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        // Must come before the scan task is started below, because onPreExecute copies this value
        // into the task's folder.
        currentFolder = ActionHelper.getSaveDirectory(this);

        // Any failure while wiring up the grid is caught and ignored, so the screen shows no
        // working list instead of crashing.
        try {
            GridView gridView = (GridView) findViewById(R.id.gridview);
            adapter = new FolderActivity.FolderAdapter(this);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
            gridView.setOnItemLongClickListener(new FolderItemLongClickListener(this));
        } catch (Exception e) {
        }

        try {
            // The task gets the adapter created above and reports each found path to it.
            scanTask = new FolderActivity.FolderScanTask(adapter);
            scanTask.execute();
        } catch (Exception e) {
        }

        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Removes the image's entry from the media store
    private void removeMediaEntry(File file) {
        // Matches media store rows whose stored file path equals this file's absolute path; only
        // the _ID column is needed for the delete.
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        String[] projection = {MediaStore.Images.Media._ID};
        ContentResolver resolver = getContentResolver();
        Cursor photoCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        // A null cursor means the query could not run, so there is nothing to delete.
        if (photoCursor == null)
            return;
        // Only the first matching row is deleted; with no match the cursor is empty and nothing is
        // removed.
        if (photoCursor.moveToFirst()) {
            long id = photoCursor.getLong(photoCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri delUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            resolver.delete(delUri, null, null);
        }
        photoCursor.close();
    }

    /**
     * Grid adapter over the activity's folderPaths; each row loads its image with Glide directly
     * from the stored path.
     */
    public class FolderAdapter extends BaseAdapter {

        public Context context;
        private LayoutInflater inflater = null;

        private FolderAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Called once for each found file from onProgressUpdate, so the grid refreshes as each
         * path arrives.
         */
        void addPath(String path) {
            folderPaths.add(path);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return folderPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return folderPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must use the position, not the id, to find an
            // entry.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = convertView;
            // A new row is inflated only when no recycled view is passed in; a recycled row has
            // its image replaced by the Glide load below.
            if (convertView == null)
                view = inflater.inflate(R.layout.suit_fragment_row,
                        null);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageview_suit_frag_row);

            Glide.with(FolderActivity.this).load(folderPaths.get(position)).into(imageView);


            return view;
        }

        /**
         * Does not call notifyDataSetChanged; the later addPath calls or onPostExecute refresh the
         * grid.
         */
        void clearPaths() {
            folderPaths.clear();
        }

        void removePath(int index) {
            // Guards against indexes past the end: with three paths, index 3 or more returns
            // without changing anything.
            if (folderPaths == null || folderPaths.size() <= index)
                return;

            String path = folderPaths.get(index);
            // The list entry is removed first, then the media store row, then the file, and the
            // grid is refreshed only after all three steps.
            folderPaths.remove(index);
            removeMediaEntry(new File(path));
            new File(path).delete();
            notifyDataSetChanged();
        }
    }

    /**
     * Scans currentFolder. Listing runs off the UI thread, and each path is published and then
     * added to the adapter on the UI thread.
     */
    public class FolderScanTask extends AsyncTask<Void, String, Void> {

        FolderActivity.FolderAdapter adapter;
        File folder;

        public FolderScanTask(FolderActivity.FolderAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // listFiles returns null when the folder is not a directory or cannot be read,
                // which ends the scan with no paths; subfolders are listed and published the same
                // way as files.
                File[] fileList = folder.listFiles();
                if (fileList == null)
                    return null;

                for (File file : fileList) {
                    publishProgress(file.getAbsolutePath());
                    // Checked after each publish, so a cancelled task stops early instead of
                    // listing the rest of the folder.
                    if (isCancelled())
                        return null;
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the folder is taken from the static
            // field when execute is called and the old list is emptied first.
            folder = FolderActivity.currentFolder;
            adapter.clearPaths();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Each update carries exactly one path, because doInBackground publishes the paths one
            // at a time.
            adapter.addPath(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Final refresh after the scan, which also covers the case where no path was added
            // after clearPaths.
            adapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }
}
