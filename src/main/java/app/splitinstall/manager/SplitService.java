package app.splitinstall.manager;

import android.content.Context;

/**
 * Stands for the store's install service, which is not part of this app: there is nothing to
 * bind, so nothing to stop.
 */
public class SplitService {

    public SplitService(Context context) {
    }

    public void stop() {
    }
}
