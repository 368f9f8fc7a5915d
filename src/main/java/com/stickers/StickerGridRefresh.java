package com.stickers;

import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Redraws the grid's cells, so an unlocked sticker loses its lock.
 */
class StickerGridRefresh implements Runnable {
    final GridView grid;

    StickerGridRefresh(GridView grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }
}
