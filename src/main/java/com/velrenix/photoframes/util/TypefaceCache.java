/*
 * Loads font files from the app's assets once and keeps each Typeface in a static table keyed by
 * asset file name, so later calls return the same object.
 */
package com.velrenix.photoframes.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface loadTypeface(Context context, String fileName) {
        // The whole lookup runs under the table's lock, so two threads cannot both create the same
        // font.
        synchronized (cache) {
            if (!cache.containsKey(fileName)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                            fileName);
                    cache.put(fileName, typeface);
                } catch (Exception e) {
                    Log.e("TypefacesUtils", "Could not get typeface '"
                            + fileName + "' because " + e.getMessage());
                    // Failures are not cached, so a later call with this name tries loading again.
                    return null;
                }
            }
            return cache.get(fileName);
        }
    }
}
