/*
 * Checks that install status reports made on a worker thread reach a registered listener only when
 * the main looper runs, and stop after unregistering. The listener records each request along with
 * the looper it ran on. A verification task for session 7 reports success and then failure with
 * code -2.
 */
package app.splitinstall.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplitInstallTest {

    @Test
    public void statusesReachTheListenerOnTheMainThreadUntilDeferred() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<SplitRequest> updates = new ArrayList<>();
        List<Looper> loopers = new ArrayList<>();
        SplitInstallListener listener = state -> {
            updates.add(state);
            loopers.add(Looper.myLooper());
        };
        SplitInstallManager manager = SplitInstallFactory.create(context);
        manager.registerListener(listener);
        SplitVerificationTask task = new SplitVerificationTask(SplitManager.getInstance(context),
                new SplitRequest(7, 0, 0), new Intent("split.verified"), context);

        Thread worker = new Thread(() -> {
            task.reportInstalled();
            task.reportFailure(-2);
        });
        worker.start();
        worker.join();
        // The worker has already finished, yet nothing has arrived, so delivery is posted to the
        // main looper.
        assertEquals(0, updates.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, updates.size());
        assertEquals(7, updates.get(0).sessionId);
        // The success report arrives as status 5 and the failure as status 6 carrying its error
        // code.
        assertEquals(5, updates.get(0).status);
        assertEquals(6, updates.get(1).status);
        assertEquals(-2, updates.get(1).errorCode);
        assertSame(Looper.getMainLooper(), loopers.get(1));

        manager.unregisterListener(listener);
        // Once the listener is unregistered, a further report leaves the list at two.
        task.reportInstalled();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, updates.size());
    }
}
