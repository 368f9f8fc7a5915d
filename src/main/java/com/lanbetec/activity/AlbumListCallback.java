/*
 * Receives the album list from AlbumLoader and passes it to the activity's bindList as mode 100,
 * which fills the album column.
 */
package com.lanbetec.activity;

import lib.gallery.media.AlbumLoader;
import lib.gallery.media.MediaItem;

import java.util.List;

class AlbumListCallback implements AlbumLoader.AlbumLoaderCallback {

    final ImageSelectAcivity activity;

    AlbumListCallback(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        this.activity.bindList(items, 100);
    }

}
