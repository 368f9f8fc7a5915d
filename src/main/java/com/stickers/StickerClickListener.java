package com.stickers;

import android.view.View;
import android.widget.AdapterView;

/**
 * A grid tap picks that sticker; the close button goes back, which closes the panel.
 */
class StickerClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
    final StickerFragment fragment;

    StickerClickListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onStickerClicked(fragment.items.get(position));
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
