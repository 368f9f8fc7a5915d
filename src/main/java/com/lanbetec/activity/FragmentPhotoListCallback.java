/*
 * Receives one album's photos from AlbumLoader and passes them to the fragment's bindList as mode
 * 101, which fills or refreshes the photo grid.
 */
package com.lanbetec.activity;

import lib.gallery.media.AlbumLoader;
import lib.gallery.media.MediaItem;

import java.util.List;

class FragmentPhotoListCallback implements AlbumLoader.AlbumLoaderCallback {

    final ImageSelectFragment fragment;

    FragmentPhotoListCallback(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        fragment.bindList(items, 101);
    }

}
