/*
 * Declares a single operation, stopService, taking no arguments and returning nothing.
 */
package app.lib.dynamic.split.feature.internal;

public interface ServiceAction {
    void stopService();
}
