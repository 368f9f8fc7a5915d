/*
 * Instance wrapper over CompatSupport's static check, with and without a Context, so callers can
 * depend on an object instead.
 */
package app.splitinstall.manager;

import android.content.Context;

import app.lib.dynamic.split.feature.compat.CompatSupport;

public class SplitCompatibilityChecker {

    public boolean isSupported() {
        return CompatSupport.check();
    }

    public boolean isSupported(Context context) {
        return CompatSupport.check(context);
    }
}
