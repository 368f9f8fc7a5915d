/*
 * A single process-wide instance holds a listener list. postUpdate queues a SplitStateRunnable on
 * the main looper with the new status and error code. notifyListeners calls each listener with the
 * request it is given.
 */
package app.splitinstall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.lib.dynamic.split.feature.internal.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the install listeners and hands them each state update on the main thread.
 */
public class SplitManager {
    private static SplitManager instance;

    final Logger logger = new Logger("SplitManager");
    private final List<SplitInstallListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not used; the first call creates the instance and later calls return it, and
     * the lock stops two concurrent first calls from each creating one.
     */
    public static synchronized SplitManager getInstance(Context context) {
        if (instance == null)
            instance = new SplitManager();
        return instance;
    }

    public synchronized void addListener(SplitInstallListener listener) {
        // A listener already present is not added again, so it gets one call per update.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public synchronized void removeListener(SplitInstallListener listener) {
        listeners.remove(listener);
    }

    void notifyListeners(SplitRequest request) {
        List<SplitInstallListener> copy;
        // Copy under the lock, so listeners may add or remove listeners from inside their callback
        // without a ConcurrentModificationException, and the callbacks run without holding the
        // lock.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (SplitInstallListener listener : copy) {
            listener.onStateUpdate(request);
        }
    }

    // SplitStateRunnable hands its last two values to copyWith: the status and the error code.
    void postUpdate(SplitRequest request, int status, int errorCode) {
        mainHandler.post(new SplitStateRunnable(this, request, status, errorCode));
    }
}
