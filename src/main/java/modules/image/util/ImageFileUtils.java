package modules.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The app's image-file utility: camera output files, decoding a picture scaled to a bound, and
 * flipping.
 */
public class ImageFileUtils {
    private static ImageFileUtils instance;

    public static ImageFileUtils getInstance() {
        if (instance == null)
            instance = new ImageFileUtils();
        return instance;
    }

    /**
     * A new, uniquely named jpg in the public pictures folder: IMG_<millis>_<random digits>.jpg.
     */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }

    /**
     * Decodes the picture at uri scaled down to fit maxWidth x maxHeight; null when it cannot be
     * read.
     */
    public Bitmap decodeBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        return b.h.a.b_2.b().a(context, uri, maxWidth, maxHeight);
    }

    /**
     * Mode 2 mirrors left to right; recycleSrc recycles the source once the copy is made.
     */
    public Bitmap flipBitmap(Bitmap src, int mode, boolean recycleSrc) {
        return b.h.a.b_2.b().a(src, mode, recycleSrc);
    }
}
