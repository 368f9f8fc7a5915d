/*
 * Turns a tap on a grid cell into a call to the fragment's static selection listener with that
 * cell's image location. When no listener is set, the tap is ignored.
 */
package com.velrenix.photoframes.util;

import android.view.View;
import android.widget.AdapterView;

class SuitItemClickListener implements AdapterView.OnItemClickListener{
    final SuitFragment.SuitChildFragment page;

    SuitItemClickListener(SuitFragment.SuitChildFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos,
                            long id) {
        if (SuitFragment.selectionListener != null) {
            // The grid's adapter must be a SuitImageAdapter for this cast to succeed.
            SuitFragment.SuitImageAdapter adapter = (SuitFragment.SuitImageAdapter) parent.getAdapter();
            String suit = adapter.getPath(pos);
            SuitFragment.selectionListener.onSelected(suit);
        }
    }
}
