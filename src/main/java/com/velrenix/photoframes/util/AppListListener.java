/*
 * Handles the JSON reply of the app-list request. It hides the progress dialog, rebuilds the
 * shared FrameUtils.appList from the "applist" array and hands the list to the callback. Only a
 * reply whose "status" is true is used. A missing "status", "applist" or entry field raises a
 * JSONException, which ends in a short "failed" toast.
 */
package com.velrenix.photoframes.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppListListener implements Response.Listener<JSONObject> {
    final ProgressDialog dialog;
    final Context context;
    final FrameUtils.AppListCallback listener;

    AppListListener(ProgressDialog progressDialog, Context context, FrameUtils.AppListCallback appListCallback) {
        this.dialog = progressDialog;
        this.context = context;
        this.listener = appListCallback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Log.d(FrameUtils.getTag(), jsonObject.toString());
        this.dialog.hide();
        try {
            if (jsonObject.getBoolean("status")) {
                JSONArray appArray = (JSONArray) jsonObject.get("applist");
                if (appArray != null) {
                    // Clearing first means each reply replaces the list rather than adding to it;
                    // entries added before an exception stay in it.
                    FrameUtils.appList.clear();
                    for (int i = 0; i < appArray.length(); i++) {
                        JSONObject item = appArray.getJSONObject(i);
                        if (item != null) {
                            String name = item.getString("name");
                            String packageName = item.getString("package_name");
                            String redirectUrl = item.getString("redirect_url");
                            String iconUrl = item.getString("app_icon_url");
                            // Skips the entry for this app's own package, so the list holds only
                            // other apps.
                            if (!packageName.equals("" + this.context.getPackageName())) {
                                FrameUtils.appList.add(new FrameUtils.AppInfo(packageName, redirectUrl, name, iconUrl));
                            }
                        }
                    }
                    // The callback runs only when at least one entry was kept. If none was kept,
                    // appList stays empty and the next showAppList call sends the request again.
                    if (FrameUtils.appList != null && FrameUtils.appList.size() > 0 && this.listener != null) {
                        this.listener.onAppsLoaded(FrameUtils.appList);
                    }
                    return;
                }
                return;
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.context, "failed", Toast.LENGTH_SHORT).show();
        }
    }
}
