/*
 * Implements the install manager by delegating listener registration and removal to the shared
 * SplitManager for the context. It also keeps an info provider for the app's package, the service
 * and a handler.
 */
package app.splitinstall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class SplitInstallManagerImpl implements SplitInstallManager {

    private final SplitInfoProvider infoProvider;
    private final SplitService service;
    private final SplitManager dispatcher;
    /**
     * Bound to the main looper when the manager is constructed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SplitInstallManagerImpl(SplitService service, Context context) {
        // Uses the context's own package name for the info provider.
        this(service, context, context.getPackageName());
    }

    private SplitInstallManagerImpl(SplitService service, Context context, String packageName) {
        this.infoProvider = new SplitInfoProvider(context, packageName);
        this.service = service;
        this.dispatcher = SplitManager.getInstance(context);
    }

    @Override
    public final synchronized void registerListener(SplitInstallListener listener) {
        this.dispatcher.addListener(listener);
    }

    @Override
    public final synchronized void unregisterListener(SplitInstallListener listener) {
        this.dispatcher.removeListener(listener);
    }
}
