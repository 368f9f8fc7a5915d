/*
 * Adapts the caller's list of FrameUtils.AppInfo to grid cells. It reuses recycled cells and fills
 * each with the app's name and an icon loaded from its iconUrl through FrameUtils.loadImage.
 */
package com.velrenix.photoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.photoframes.util.FrameUtils;

import java.util.List;

import photo.frames.R;

/**
 * The promoted apps of the promo area: each cell shows the app's icon and name.
 */
public class PromotionalGridAdapter extends BaseAdapter {

    private final List<FrameUtils.AppInfo> items;
    private final LayoutInflater inflater;

    public PromotionalGridAdapter(Context context, List<FrameUtils.AppInfo> items) {
        // The caller's list is kept as given, so changes to it show after a data-set change
        // notice.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = inflater.inflate(R.layout.promotional_grid_item, parent, false);
        // Name and icon are set on every bind, so a reused cell never keeps the previous app.
        FrameUtils.AppInfo app = items.get(position);
        ((TextView) view.findViewById(R.id.promo_name)).setText(app.name);
        FrameUtils.loadImage(app.iconUrl, (ImageView) view.findViewById(R.id.promo_icon));
        return view;
    }
}
