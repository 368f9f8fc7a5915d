/*
 * Process-wide slot for the install callback. The first non-null setListener is kept, and
 * getListener returns null until one is set.
 */
package app.splitinstall.manager;

import java.util.concurrent.atomic.AtomicReference;

public final class SplitListenerHolder {
    static SplitInstallCallback getListener() {
        return listenerRef.get();
    }

    public static void setListener(SplitInstallCallback listener) {
        listenerRef.compareAndSet(null, listener);
    }

    private static final AtomicReference<SplitInstallCallback> listenerRef = new AtomicReference<>(null);
}
