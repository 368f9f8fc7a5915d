/*
 * Handles taps in the fragment's photo grid by looking up the tapped MediaItem in photoAdapter and
 * reporting its path as a file Uri to the fragment's static result listener.
 */
package com.lanbetec.activity;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import lib.gallery.media.MediaItem;

import java.io.File;

class FragmentItemClickListener implements AdapterView.OnItemClickListener {

    final ImageSelectFragment fragment;

    FragmentItemClickListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MediaItem item = (MediaItem) fragment.photoAdapter.getItem(position);
        Uri uri = Uri.fromFile(new File(item.getPath()));
        // With no listener registered the tap is ignored, and the fragment stays open either way.
        if (fragment.resultListener != null)
            fragment.resultListener.onImageSelected(uri);
    }

}
