/*
 * Static helpers and shared state. init records the context, screen size, status bar height and
 * banner flag, and dpToPx uses real screen metrics only after it has run. showAppList fetches the
 * promoted-app list through Volley, and AppListListener fills the shared appList, which later
 * calls reuse. The image helpers go through the app's Volley ImageLoader, and the listener classes
 * deliver each result to a view or a callback.
 */
package com.velrenix.photoframes.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrenix.photoframes.MyApp;

import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

public class FrameUtils {
    private static final String TAG = "k";

    /**
     * Set by init; dpToPx and other callers rely on it.
     */
    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static boolean bannerEnabled;
    public static int adHeight;
    private static DisplayMetrics displayMetrics;
    /**
     * Filled by AppListListener; while it is empty, showAppList sends a network request.
     */
    static List<AppInfo> appList = new ArrayList<>();

    /**
     * Private preferences holding the banner flag read by isBannerEnabled.
     */
    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("fmpssp", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        appContext = context;
        displayMetrics = appContext.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Looks up the platform status bar dimen. getIdentifier returns 0 when no such resource
        // exists, and 25 px is used then.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 25;
        }
        bannerEnabled = isBannerEnabled(context);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public interface AppListCallback {
        void onAppsLoaded(List<AppInfo> list);
    }

    public static void showAppList(Context context, final AppListCallback listener) {
        // Only an empty list sends a request. Whichever Volley listener runs hides the dialog
        // shown here.
        if (appList.size() < 1) {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage("Loading...");
            progress.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, AppConfig.getInstance().getLegacyValue(), null, new AppListListener(progress,context,listener), new AppListErrorListener(progress));
            MyApp.getInstance().addToRequestQueue(jsonObjectRequest, "promotional_url");


        } else if (listener != null) {
            listener.onAppsLoaded(appList);
        }
    }

    /**
     * Sets the image on the view when the ImageLoader delivers a bitmap; errors are only logged.
     */
    public static void loadImage(String url, ImageView imageView) {
        MyApp.getInstance().getImageLoader().get(url, new ImageViewLoadListener(imageView));
    }

    public static void loadBitmap(String url,  BitmapCallback listener) {
        MyApp.getInstance().getImageLoader().get(url, new ImageCallbackListener(listener));
    }

    /**
     * Resolves a theme attribute and returns its raw data, which for a color attribute is the
     * color value.
     */
    public static int getThemeColor(Context context,int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.data;
    }

    /**
     * Without init, the result is dp times 2, so 110 dp gives 220 px. With metrics at density 3.0,
     * 110 dp gives 330 px. If the conversion throws, dp is returned unchanged.
     */
    public static float dpToPx(float dp) {
        if (appContext == null) {
            return dp * 2.0f;
        }
        if (displayMetrics == null) {
            displayMetrics = appContext.getResources().getDisplayMetrics();
        }
        float px = dp;
        try{
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);}
        catch (Exception e){}

        return px;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * One promoted app as parsed from the app-list reply.
     */
    public static class AppInfo {
        public String iconUrl;
        public String name;
        public String packageName;
        public String redirectUrl;

        public AppInfo(String packageName, String redirectUrl, String name, String iconUrl) {
            this.packageName = packageName;
            this.redirectUrl = redirectUrl;
            this.name = name;
            this.iconUrl = iconUrl;
        }
    }

    public static void tintSeekBar(SeekBar seekBar) {
        // Tints only on API 16 and up, where SeekBar.getThumb exists; older versions keep the
        // default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable thumb = seekBar.getThumb();
            if (thumb != null) {
                // SRC_ATOP keeps the thumb's shape and paints it in the theme's primary color.
                thumb.setColorFilter(getThemeColor(seekBar.getContext(), R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                seekBar.setThumb(thumb);
            }
        }
    }

    /**
     * Returns false until the flag has been stored.
     */
    public static boolean isBannerEnabled(Context context) {
        return getPrefs(context).getBoolean("mobfoxbannerst", false);
    }
}
