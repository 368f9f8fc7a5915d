/*
 * Caches the display width in pixels; screenWidth stays 0 until init runs.
 */
package lib.gallery.media;

import android.content.Context;

public class DisplayHelper {
    public static int screenWidth;

    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
