/*
 * Delivers results to the capture screen on the main thread: a message with what 3 hands its
 * bitmap to the activity's showResult, and any other message is ignored.
 */
package app.screenshot;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CaptureHandler extends Handler {
    final CaptureActivity activity;

    CaptureHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 3 carries the merged bitmap from CaptureRunnable.
        if (msg.what == 3) {
            this.activity.showResult((Bitmap) msg.obj);
        }
    }
}
