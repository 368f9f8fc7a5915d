/*
 * Receives the album list from AlbumLoader and passes it to the fragment's bindList as mode 100,
 * which binds albums and requests the first one's photos.
 */
package com.lanbetec.activity;

import lib.gallery.media.AlbumLoader;
import lib.gallery.media.MediaItem;

import java.util.List;

class FragmentAlbumListCallback implements AlbumLoader.AlbumLoaderCallback {

    final ImageSelectFragment fragment;

    FragmentAlbumListCallback(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        fragment.bindList(items, 100);
    }
}
