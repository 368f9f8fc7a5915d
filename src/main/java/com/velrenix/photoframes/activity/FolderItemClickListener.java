/*
 * Opens a tapped folder item in PreviewActivity, passing that item's path as IMG_PATH and marking
 * the caller with FOLDER_ACTIVITY.
 */
package com.velrenix.photoframes.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final FolderActivity activity;

    FolderItemClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a null or empty path list the tap is ignored. Otherwise the list position is used
        // directly as an index into folderPaths.
        if (activity.folderPaths != null && activity.folderPaths.size() > 0) {
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra("IMG_PATH", activity.folderPaths.get(position));
            intent.putExtra("FOLDER_ACTIVITY", "FOLDER");
            // Request code 0 goes with the result.
            activity.startActivityForResult(intent, 0);
        }
    }
}
