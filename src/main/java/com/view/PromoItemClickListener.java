/*
 * Opens the store page of a tapped promoted app, appending a referrer built from the app name and
 * the ad area's mode description.
 */
package com.view;

import android.view.View;
import android.widget.AdapterView;

import com.velrenix.photoframes.util.FrameUtils;
import com.velrenix.photoframes.util.PlayStoreLauncher;

import java.util.List;

import photo.frames.R;

class PromoItemClickListener implements AdapterView.OnItemClickListener {
    final PromoAdsCallback callback;
    final List items;

    PromoItemClickListener(PromoAdsCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = callback.area.getContext().getString(R.string.app_name);
        String promoDesc = name + callback.area.describeMode(callback.area.mode);
        String url = ((FrameUtils.AppInfo) items.get(position)).redirectUrl;
        // The referrer is percent-encoded (%3D is '=', %26 is '&'), so utm_source and utm_content
        // both carry promoDesc while utm_medium is icon.
        url += "&referrer=utm_source%3D"+  promoDesc + "%26utm_medium%3Dicon%26utm_content%3D"+  promoDesc;
        new PlayStoreLauncher(callback.area.getContext()).execute(url);
    }
}
