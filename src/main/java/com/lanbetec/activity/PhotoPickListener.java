/*
 * Handles taps in the activity's photo grid by looking up the tapped MediaItem by position in
 * photoAdapter and turning its path into a file Uri.
 */
package com.lanbetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import lib.gallery.media.MediaItem;

import java.io.File;

class PhotoPickListener implements AdapterView.OnItemClickListener {

    final ImageSelectAcivity activity;

    PhotoPickListener(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position matches the grid's rows because the grid is bound to this same adapter,
        // whose list setItems replaces on each album load.
        MediaItem item = (MediaItem) this.activity.photoAdapter.getItem(position);
        Uri uri = Uri.fromFile(new File(item.getPath()));
        Intent intent = new Intent();
        intent.setData(uri);
        // The file Uri travels as the result Intent's data, and the picker closes after a single
        // pick.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

}
