/*
 * Contract for registering and unregistering install state listeners with a manager.
 */
package app.splitinstall.manager;

public interface SplitInstallManager {
    void registerListener(SplitInstallListener listener);

    void unregisterListener(SplitInstallListener listener);
}
