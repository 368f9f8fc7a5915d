/*
 * Fills the background view with a tiled transparency pattern sized to screen width and canvas
 * height. It also caches the plain tile as the static preview bitmap and starts loading the image
 * from the launching intent's data URI.
 */
package app.eraser;

import app.eraserkit.BitmapUtils;
import photo.frames.R;

class BackgroundLoader implements Runnable {
    final EraserActivity2 activity;

    BackgroundLoader(EraserActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.backgroundView != null) {
            this.activity.backgroundView.setImageBitmap(BitmapUtils.createTiledBitmap(this.activity, R.drawable.trans_bg_tile, this.activity.screenWidth, this.activity.canvasHeight));
        }
        EraserActivity2.previewBitmap = BitmapUtils.getBitmap(this.activity, R.drawable.trans_bg_tile);
        EraserActivity2.requestImageLoad(this.activity, this.activity.getIntent().getData());
    }
}
