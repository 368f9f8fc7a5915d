/*
 * Handles any item of the folder long-press menu by removing the path at the stored position from
 * the folder adapter.
 */
package com.velrenix.photoframes.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final FolderItemLongClickListener owner;
    final int position;

    PopupItemClickListener(FolderItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        owner.activity.adapter.removePath(position);
        // Returning true marks the menu click as handled.
        return true;
    }
}
