// Stand-in for a shrunk image utility library: decodes a Uri to fit a size and flips bitmaps.
package b.h.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {
    private static final int FLIP_VERTICAL = 1;
    private static final int FLIP_HORIZONTAL = 2;
    private static final b_2 INSTANCE = new b_2();

    public static b_2 b() {
        return INSTANCE;
    }

    public Bitmap a(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            float scale = 1f;
            if (maxWidth > 0 && maxHeight > 0) {
                scale = Math.min(1f, Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight));
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2f) >= options.outWidth * scale
                    && options.outHeight / (options.inSampleSize * 2f) >= options.outHeight * scale) {
                options.inSampleSize *= 2;
            }
            int width = Math.max(1, Math.round(options.outWidth * scale));
            int height = Math.max(1, Math.round(options.outHeight * scale));
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
                return bitmap;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (IOException | RuntimeException e) {
            Log.w("ImageUtils", "Cannot decode " + uri + ": " + e);
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public Bitmap a(Bitmap source, int mode, boolean recycle) {
        if (source == null || (mode != FLIP_VERTICAL && mode != FLIP_HORIZONTAL)) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (mode == FLIP_VERTICAL) {
            matrix.preScale(1, -1);
        } else {
            matrix.preScale(-1, 1);
        }
        Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && flipped != source) {
            source.recycle();
        }
        return flipped;
    }
}
