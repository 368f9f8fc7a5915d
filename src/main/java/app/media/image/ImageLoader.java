/*
 * A small builder over Glide. with stores the context, load stores a path (a File is reduced to
 * its path), and into hands both to Glide with the target view. Each with call starts a fresh
 * loader.
 */
package app.media.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads a picture file into an ImageView off the main thread, e.g.
 * ImageLoader.with(context).load(path).into(imageView).
 */
public class ImageLoader {
    private final Context context;
    private String path;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    public ImageLoader load(File file) {
        return load(file.getPath());
    }

    public void into(ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
