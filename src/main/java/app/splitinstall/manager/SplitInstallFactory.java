/*
 * Builds the manager implementation from a new SplitService over the given context.
 */
package app.splitinstall.manager;

import android.content.Context;

public class SplitInstallFactory {

    public static SplitInstallManager create(Context appContext) {
        return new SplitInstallManagerImpl(new SplitService(appContext), appContext);
    }
}
