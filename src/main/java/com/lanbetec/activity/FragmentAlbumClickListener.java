package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

class FragmentAlbumClickListener implements AdapterView.OnItemClickListener {

    final ImageSelectFragment fragment;

    FragmentAlbumClickListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Highlights the tapped album and shows its photos; id is the album's bucket id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ImageSelectFragment.selectedAlbum = position;
        fragment.albumAdapter.notifyDataSetChanged();
        fragment.loadPhotos(id);
    }

}
