/*
 * Merges the drawing caches of the activity's two views into one bitmap scaled to the target size.
 * It keeps the result in the activity's static mergedBitmap and then turns both caches off. It
 * posts the bitmap to the activity's handler, which then runs on that handler's thread. A
 * mergeMode of 1 uses BitmapMerger.merge, and any other value uses mergeAlternate.
 */
package app.screenshot;

import app.screenshot.util.BitmapMerger;

class CaptureRunnable implements Runnable {
    CaptureRunnable(CaptureActivity captureActivity) {
        this.owner = captureActivity;
    }

    @Override
    public void run() {
        // Cleared first so that a merge which throws leaves null rather than the previous
        // capture's bitmap.
        CaptureActivity.mergedBitmap = null;
        // Both sides of this 320 by 480 check make the same calls, so screen size alone does not
        // change the output.
        if (this.owner.width == 320 && this.owner.height == 480) {
            if (this.owner.mergeMode == 1) {
                CaptureActivity.mergedBitmap = BitmapMerger.merge(
                        this.owner.firstView.getDrawingCache(true), this.owner.secondView.getDrawingCache(true), this.owner.targetWidth, this.owner.targetHeight);
            } else {
                CaptureActivity.mergedBitmap = BitmapMerger.mergeAlternate(
                        this.owner.firstView.getDrawingCache(true), this.owner.secondView.getDrawingCache(true), this.owner.targetWidth, this.owner.targetHeight);
            }
        } else if (this.owner.mergeMode == 1) {
            CaptureActivity.mergedBitmap = BitmapMerger.merge(
                    this.owner.firstView.getDrawingCache(true), this.owner.secondView.getDrawingCache(true), this.owner.targetWidth, this.owner.targetHeight);
        } else {
            CaptureActivity.mergedBitmap = BitmapMerger.mergeAlternate(
                    this.owner.firstView.getDrawingCache(true), this.owner.secondView.getDrawingCache(true), this.owner.targetWidth, this.owner.targetHeight);
        }
        // Turning the caches off must come after the merge that reads them.
        this.owner.firstView.setDrawingCacheEnabled(false);
        this.owner.secondView.setDrawingCacheEnabled(false);
        // Message 3 delivers the merged bitmap to the activity's handler
        this.owner.handler.obtainMessage(3, -1, -1, CaptureActivity.mergedBitmap).sendToTarget();
    }

    /**
     * The activity's views, sizes, mode and handler are read fresh on each run.
     */
    final CaptureActivity owner;
}
