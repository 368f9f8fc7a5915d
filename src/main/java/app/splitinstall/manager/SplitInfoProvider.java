/*
 * Holds a context and package name, plus static helpers that classify split module names by a
 * leading "config." or an embedded ".config.".
 */
package app.splitinstall.manager;

import android.content.Context;

import app.lib.dynamic.split.feature.internal.Logger;

public final class SplitInfoProvider {

    private static final Logger logger = new Logger("SplitInstallInfoProvider");

    private final Context context;
    private final String packageName;
    private SplitSessionCallback callback = null;
    private SplitInstallConstants splitInfo = null;

    SplitInfoProvider(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public static boolean isConfigSplit(String moduleName) {
        return moduleName.startsWith("config.");
    }

    /**
     * For example, "feature.config.xhdpi" and "config.en" match, while "feature" does not.
     */
    public static boolean isConfigOrNested(String moduleName) {
        return moduleName.startsWith("config.") || moduleName.contains(".config.");
    }

    public static String getBaseSplitName(String moduleName) {
        // For example, "feature.config.en" gives "feature" and "config.en" gives "". A name
        // without ".config." is returned unchanged.
        return moduleName.startsWith("config.") ? "" : moduleName.split("\\.config\\.", 2)[0];
    }
}
