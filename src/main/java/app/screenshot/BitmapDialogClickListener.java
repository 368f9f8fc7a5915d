/*
 * Handles a dialog button on the capture screen. It closes the dialog, frees both captured bitmaps
 * and ends the activity with a success result. All four references are fixed at construction.
 */
package app.screenshot;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import app.screenshot.util.BitmapRecycler;

class BitmapDialogClickListener implements DialogInterface.OnClickListener {

    BitmapDialogClickListener(
            CaptureActivity.CaptureCallback listener,
            Bitmap bitmap,
            Bitmap secondBitmap,
            CaptureActivity activity
    ) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.secondBitmap = secondBitmap;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel, unlike dismiss, also triggers any cancel listener set on the dialog.
        dialog.cancel();
        // Checking isRecycled first keeps recycle from running on an already freed bitmap.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        BitmapRecycler.recycle(this.secondBitmap);
        // The result must be set before finish so the launching activity receives RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    final CaptureActivity.CaptureCallback listener;
    final Bitmap bitmap;
    final Bitmap secondBitmap;
    final CaptureActivity activity;
}
