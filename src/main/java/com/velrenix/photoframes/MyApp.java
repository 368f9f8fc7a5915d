package com.velrenix.photoframes;

import android.app.Application;
import android.os.StrictMode;

import com.velrenix.photoframes.util.BitmapLruCache;
import com.velrenix.photoframes.util.FrameUtils;

/**
 * The application: screen metrics for FrameUtils, and the one Volley request queue and image
 * loader of the app.
 */
public class MyApp extends Application {

    private static MyApp instance;
    private b.a.a.o requestQueue;
    private b.a.a.a.o imageLoader;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FrameUtils.init(this);
        // The share screens hand file:// Uris of saved pictures to other apps.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private b.a.a.o getRequestQueue() {
        if (requestQueue == null)
            requestQueue = b.a.a.a.r.a(getApplicationContext());
        return requestQueue;
    }

    public <T> void addToRequestQueue(b.a.a.n<T> request, String tag) {
        getRequestQueue().a(request);
    }

    public b.a.a.a.o getImageLoader() {
        if (imageLoader == null)
            imageLoader = new b.a.a.a.o(getRequestQueue(), new BitmapLruCache());
        return imageLoader;
    }
}
