/*
 * Grid click handler that passes the tapped image's full path to the shared BackgroundFragment
 * selection listener.
 */
package com.velrenix.photoframes.util;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BackgroundFragment.PageFragment fragment;

    ItemClickListener(BackgroundFragment.PageFragment pageFragment) {
        this.fragment = pageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (BackgroundFragment.selectionListener != null) {

            // The adapter must be the ImageAdapter set in PageFragment; with no listener set, taps
            // do nothing.
            String url = ((BackgroundFragment.ImageAdapter) adapterView.getAdapter()).getUrl(position);
            BackgroundFragment.selectionListener.onSelected(url);

        }
    }
}
