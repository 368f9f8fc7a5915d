/*
 * Stateless ServiceListener singleton; the private constructor leaves INSTANCE as the only object.
 */
package app.splitinstall.manager;

import app.lib.dynamic.split.feature.internal.ServiceListener;

final class NoOpSplitCallback
        implements ServiceListener {

    static final ServiceListener INSTANCE = new NoOpSplitCallback();

    private NoOpSplitCallback() {}
}
