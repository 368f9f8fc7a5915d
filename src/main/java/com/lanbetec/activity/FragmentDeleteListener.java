package com.lanbetec.activity;

import android.view.View;

class FragmentDeleteListener implements View.OnClickListener {

    final ImageSelectFragment.FragmentImageAdapter adapter;

    FragmentDeleteListener(ImageSelectFragment.FragmentImageAdapter adapter) {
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
