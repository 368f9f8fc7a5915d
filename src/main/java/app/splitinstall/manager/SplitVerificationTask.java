/*
 * Lets a receiver of install intents report one request's result back to SplitManager. It can also
 * re-send the intent as a broadcast.
 */
package app.splitinstall.manager;

import android.content.Context;
import android.content.Intent;

public class SplitVerificationTask {

    final Intent intent;
    final SplitManager splitManager;
    final SplitRequest request;
    final Context context;

    SplitVerificationTask(SplitManager splitManager, SplitRequest request, Intent intent,
                          Context context) {
        this.splitManager = splitManager;
        this.request = request;
        this.intent = intent;
        this.context = context;
    }

    public void reportInstalled() {
        // Posts status 5 with error code 0 for this request.
        splitManager.postUpdate(request, 5, 0);
    }

    public void reportFailure(int errorCode) {
        // Posts status 6 with the caller's error code for this request.
        splitManager.postUpdate(request, 6, errorCode);
    }

    public void sendVerificationBroadcast() {
        // The extra is written into this same intent before broadcasting, so a second call on this
        // task logs instead of broadcasting again.
        if (!intent.getBooleanExtra("triggered_from_app_after_verification", false)) {
            intent.putExtra("triggered_from_app_after_verification", true);
            context.sendBroadcast(intent);
        } else {
            splitManager.logger.d("Splits copied and verified more than once.");
        }
    }
}
