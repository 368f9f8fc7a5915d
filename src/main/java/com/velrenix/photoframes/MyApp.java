package com.velrenix.photoframes;

import android.app.Application;
import android.os.StrictMode;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import com.velrenix.photoframes.util.BitmapLruCache;
import com.velrenix.photoframes.util.FrameUtils;

/**
 * The application: screen metrics for FrameUtils, and the one Volley request queue and image
 * loader of the app.
 */
public class MyApp extends Application {

    private static MyApp instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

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

    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null)
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapLruCache());
        return imageLoader;
    }
}
