/*
 * Holds one process-wide session callback. compareAndSet succeeds only while the reference is
 * null, so the first non-null registration is kept and later ones are ignored.
 */
package app.splitinstall.manager;

import java.util.concurrent.atomic.AtomicReference;

public final class SplitCallbackRegistry {
    public static void registerCallback(SplitSessionCallback callback) {
        callbackRef.compareAndSet(null, callback);
    }

    private static final AtomicReference<SplitSessionCallback> callbackRef = new AtomicReference<>(null);
}
