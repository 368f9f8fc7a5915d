package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

class AlbumClickListener implements AdapterView.OnItemClickListener {

    final ImageSelectAcivity activity;

    AlbumClickListener(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    /**
     * Highlights the tapped album and shows its photos; id is the album's bucket id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ImageSelectAcivity.selectedAlbum = position;
        activity.albumAdapter.notifyDataSetChanged();
        activity.loadPhotos(id);
    }

}
