/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package app.lib.dynamic.split.feature.internal;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
