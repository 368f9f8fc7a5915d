/*
 * Receives one album's photos from AlbumLoader and passes them to the activity's bindList as mode
 * 101 to fill the photo grid.
 */
package com.lanbetec.activity;

import lib.gallery.media.AlbumLoader;
import lib.gallery.media.MediaItem;

import java.util.List;

class PhotoListCallback implements AlbumLoader.AlbumLoaderCallback {

    final ImageSelectAcivity activity;

    PhotoListCallback(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        this.activity.bindList(items, 101);
    }

}
