// Stand-in for Glide's RequestBuilder: decodes off the main thread and delivers on it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder<T> {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final Map<Object, RequestBuilder<?>> PENDING = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private String model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        // Replaces the options outright, where Glide merges the given ones into those already set.
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        } else {
            view.setImageDrawable(null);
        }
        // Takes the view's size as it is now, 0 before layout, so nothing is downsampled; Glide
        // waits for the view to be measured, and it also picks a crop or fit from the scale type,
        // which this does not.
        start(view, view.getWidth(), view.getHeight(), new Sink() {
            @Override
            public void deliver(Bitmap bitmap) {
                view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
            }
        });
    }

    public <Y extends SimpleTarget<T>> Y into(final Y target) {
        start(target, 0, 0, new Sink() {
            @Override
            @SuppressWarnings("unchecked")
            public void deliver(Bitmap bitmap) {
                Object resource = asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
                target.onResourceReady((T) resource, null);
            }
        });
        return target;
    }

    private interface Sink {
        void deliver(Bitmap bitmap);
    }

    private void start(final Object key, int viewWidth, int viewHeight, final Sink sink) {
        final int width = options.width > 0 ? options.width : viewWidth;
        final int height = options.height > 0 ? options.height : viewHeight;
        synchronized (PENDING) {
            PENDING.put(key, this);
        }
        Glide.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(width, height);
                Glide.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            // Glide cancels a superseded request; here the older decode still runs
                            // and only its delivery is dropped.
                            if (PENDING.get(key) != RequestBuilder.this) {
                                return;
                            }
                            PENDING.remove(key);
                        }
                        if (bitmap != null) {
                            sink.deliver(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * No memory or disk cache, so each request reads and decodes again; without centre crop, the
     * image is only cut by powers of two.
     */
    private Bitmap load(int width, int height) {
        try {
            byte[] data = read();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            if (width > 0 && height > 0) {
                while (bounds.outWidth / (decode.inSampleSize * 2) >= width
                        && bounds.outHeight / (decode.inSampleSize * 2) >= height) {
                    decode.inSampleSize *= 2;
                }
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
            if (bitmap == null) {
                Log.w("Glide", "Cannot decode " + model);
            } else if (options.centerCrop && width > 0 && height > 0) {
                bitmap = centerCrop(bitmap, width, height);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            Log.w("Glide", "Load failed for " + model + ": " + e);
            return null;
        }
    }

    private byte[] read() throws IOException {
        if (model == null) {
            throw new IOException("No model");
        }
        InputStream in;
        String scheme = Uri.parse(model).getScheme();
        if (model.startsWith(ASSET_PREFIX)) {
            in = context.getAssets().open(model.substring(ASSET_PREFIX.length()));
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            in = new URL(model).openStream();
        } else if ("file".equals(scheme)) {
            in = new FileInputStream(Uri.parse(model).getPath());
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            in = context.getContentResolver().openInputStream(Uri.parse(model));
        } else {
            in = new FileInputStream(model);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, null);
        return result;
    }
}
