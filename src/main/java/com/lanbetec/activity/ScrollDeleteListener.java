package com.lanbetec.activity;

import android.view.View;

class ScrollDeleteListener implements View.OnClickListener {

    final ImageSelectAcivity.ImageSelectAdapter adapter;

    ScrollDeleteListener(ImageSelectAcivity.ImageSelectAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The button's tag is the row position as a string; that item leaves the list.
     */
    @Override
    public void onClick(View view) {
        adapter.items.remove(Integer.parseInt((String) view.getTag()));
        adapter.notifyDataSetChanged();
    }

}
