/*
 * On a long press, shows a popup menu anchored to the pressed item. A PopupItemClickListener built
 * with that item's position handles the menu choice.
 */
package com.velrenix.photoframes.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

import photo.frames.R;

class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FolderActivity activity;

    FolderItemLongClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

        PopupMenu popup = new PopupMenu(activity, view);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.folder_item_long_click_menu, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupItemClickListener(this, position));
        //displaying the popup
        popup.show();

        // Returning true consumes the long press, so the normal item click does not also fire for
        // it.
        return true;
    }
}
