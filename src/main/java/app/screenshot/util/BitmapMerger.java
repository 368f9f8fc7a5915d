package app.screenshot.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws two layers, each stretched over width x height, into one bitmap.
 */
public class BitmapMerger {

    // second is drawn over first.
    public static Bitmap merge(Bitmap first, Bitmap second, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect bounds = new Rect(0, 0, width, height);
        canvas.drawBitmap(first, null, bounds, null);
        canvas.drawBitmap(second, null, bounds, null);
        return result;
    }

    // first is drawn over second.
    public static Bitmap mergeAlternate(Bitmap first, Bitmap second, int width, int height) {
        return merge(second, first, width, height);
    }
}
