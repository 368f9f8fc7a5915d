/*
 * Generic callback that receives each state update as a value of type T.
 */
package app.lib.dynamic.split.feature.listener;

public interface StateListener<T> {
    void onStateUpdate(T state);
}
