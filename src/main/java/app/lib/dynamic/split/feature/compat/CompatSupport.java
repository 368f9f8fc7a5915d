package app.lib.dynamic.split.feature.compat;

import android.content.Context;
import android.os.Build;

/**
 * Split APKs can be installed from Android 5.0 (API 21) on.
 */
public class CompatSupport {

    public static boolean check() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean check(Context context) {
        return check();
    }
}
