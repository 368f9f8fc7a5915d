/*
 * Adapts SplitService to ServiceAction: stopService calls stop on the wrapped service.
 */
package app.splitinstall.manager;

import app.lib.dynamic.split.feature.internal.ServiceAction;

class SplitServiceDelegate implements ServiceAction {

    private final SplitService service;

    SplitServiceDelegate(SplitService service) {
        this.service = service;
    }

    @Override
    public void stopService() {
        service.stop();
    }
}
