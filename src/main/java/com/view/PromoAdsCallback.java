/*
 * Fills a promotional grid once the app list arrives. It reveals the container, shuffles the apps
 * in place, and binds that same shuffled list to both the grid adapter and the click listener, so
 * positions line up.
 */
package com.view;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.velrenix.photoframes.PromotionalGridAdapter;
import com.velrenix.photoframes.util.FrameUtils;

import java.util.Collections;
import java.util.List;

import photo.frames.R;

class PromoAdsCallback implements FrameUtils.AppListCallback {
    final AdsArea area;
    final View view;

    PromoAdsCallback(AdsArea area, View view) {
        this.area = area;
        this.view = view;
    }

    @Override
    public void onAppsLoaded(List<FrameUtils.AppInfo> items){

        // Without a context neither the adapter nor a toast can be built, so the result is
        // dropped.
        if (area.getContext()==null){
            return;
        }

        // An empty list shows a short toast and leaves the container's visibility unchanged.
        if (items.size() == 0) {
            Toast.makeText(area.getContext(), "0", Toast.LENGTH_SHORT).show();
            return;
        }

        view.setVisibility(View.VISIBLE);

        // shuffle items
        Collections.shuffle(items);

        GridView grid = (GridView) view.findViewById(R.id.promotional_gridview);
        PromotionalGridAdapter adapter = new PromotionalGridAdapter(area.getContext(), items);
        grid.setAdapter(adapter);
        // The listener gets the shuffled list, so a tapped position maps to the app shown there.
        grid.setOnItemClickListener(new PromoItemClickListener(this, items));
    }
}
