/*
 * Interface with no methods; SplitCallbackRegistry stores one instance of it.
 */
package app.splitinstall.manager;

public interface SplitSessionCallback {
}
