/*
 * Runs on the background thread that loadImage starts, and prepares the editor's bitmap. It
 * decodes sourceUri, or takes a bitmap from EraserBitmapHolder when no URI is set, and fits it to
 * screenWidth by canvasHeight. It keeps an unpadded copy and its size in EraserActivity2's
 * statics, then adds a transparent border and fits the result again. Results go into the
 * activity's fields, and any failure sets editFailed. Dismissing the dialog at the end is what
 * lets DismissListener read those fields on the UI thread.
 */
package app.eraser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import app.eraserkit.BitmapUtils;

class BitmapWorker implements Runnable {
    final EraserActivity2 activity;
    final ProgressDialog dialog;

    BitmapWorker(EraserActivity2 activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    public void run() {
        try {
            if (this.activity.sourceUri != null) {
                // Decoding is capped at the larger of the two targets; with screenWidth 1080 and
                // canvasHeight 1560, maxSize is 1560.
                int maxSize = activity.screenWidth > activity.canvasHeight ? activity.screenWidth : activity.canvasHeight;
                activity.currentBitmap = BitmapUtils.loadBitmap(activity.sourceUri, activity, maxSize);
                if (activity.currentBitmap.getWidth() <= activity.screenWidth) {
                    activity.currentBitmap.getHeight();
                }
                // The image is resized when either side exceeds its target or when both sides fall
                // short; with targets 1080x1560, 1200x900 and 800x1000 are resized but 800x1560 is
                // left as is.
                if (activity.currentBitmap.getWidth() > activity.screenWidth || activity.currentBitmap.getHeight() > activity.canvasHeight) {
                    activity.currentBitmap = BitmapUtils.resizeBitmap(activity.currentBitmap, activity.screenWidth, activity.canvasHeight);
                } else if (activity.currentBitmap.getWidth() < activity.screenWidth && activity.currentBitmap.getHeight() < activity.canvasHeight) {
                    activity.currentBitmap = BitmapUtils.resizeBitmap(activity.currentBitmap, activity.screenWidth, activity.canvasHeight);
                }
            } else {
                activity.currentBitmap = EraserBitmapHolder.getInstance().takeBitmap();
            }
            if (activity.currentBitmap == null) {
                activity.editFailed = true;
            } else {
                // The copy and the two size statics are taken before padding, so they describe the
                // bare image that buildPatternBitmap and onDoneEditing line up against.
                EraserActivity2.originalBitmap = activity.currentBitmap.copy(activity.currentBitmap.getConfig(), true);
                // Must stay equal to the activity's padding field (40), which onDoneEditing and
                // buildPatternBitmap convert the same way.
                int padding = BitmapUtils.dpToPx(this.activity, 40);
                EraserActivity2.bitmapWidth = activity.currentBitmap.getWidth();
                EraserActivity2.bitmapHeight = activity.currentBitmap.getHeight();
                // If dpToPx returns 80, a 500x400 image becomes a 660x560 canvas with the image
                // drawn at (80,80).
                Bitmap bitmap = Bitmap.createBitmap(this.activity.currentBitmap.getWidth() + (padding + padding), this.activity.currentBitmap.getHeight() + (padding + padding), this.activity.currentBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.TRANSPARENT);
                float inset = (float) padding;
                canvas.drawBitmap(this.activity.currentBitmap, inset, inset, null);
                this.activity.currentBitmap = bitmap;
                // The padded bitmap is fitted again under the same rules, so the border is scaled
                // together with the image.
                if (activity.currentBitmap.getWidth() > activity.screenWidth || activity.currentBitmap.getHeight() > activity.canvasHeight) {
                    activity.currentBitmap = BitmapUtils.resizeBitmap(activity.currentBitmap, activity.screenWidth, activity.canvasHeight);
                } else if (activity.currentBitmap.getWidth() < activity.screenWidth && activity.currentBitmap.getHeight() < activity.canvasHeight) {
                    activity.currentBitmap = BitmapUtils.resizeBitmap(activity.currentBitmap, activity.screenWidth, activity.canvasHeight);
                }
            }
            Thread.sleep(10);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.activity.editFailed = true;
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.editFailed = true;
            this.dialog.dismiss();
        }
        // Also reached on success, and this dismissal is what hands control back to the UI.
        this.dialog.dismiss();
    }
}
