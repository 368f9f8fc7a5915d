/*
 * State listener specialised to SplitRequest updates, added through SplitInstallManagerImpl.
 */
package app.splitinstall.manager;

import app.lib.dynamic.split.feature.listener.StateListener;

public interface SplitInstallListener
    extends StateListener<SplitRequest> {}
