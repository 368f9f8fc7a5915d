/*
 * Receives launch intents together with a task used to report verification results.
 */
package app.splitinstall.manager;

import android.content.Intent;

import java.util.List;

public interface SplitInstallCallback {
    void onInstallReady(List<Intent> intents, SplitVerificationTask verificationTask);
}
