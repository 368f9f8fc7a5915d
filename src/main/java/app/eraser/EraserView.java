package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;

import app.eraserkit.MaskEditorView;

/**
 * The eraser kit's view under the names EraserActivity uses.
 */
public class EraserView extends MaskEditorView {
    public static final int MODE_MAGIC = 0;

    public EraserView(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        setMODE(mode);
    }

    // The brush bar's value is the brush diameter.
    public void setBrushSize(int size) {
        setRadius(size / 2);
    }

    public void setMagicThreshold(int threshold) {
        setThreshold(threshold);
    }

    public void applyMagicThreshold() {
        applyThreshold();
    }

    public Bitmap getResultBitmap() {
        return getFinalBitmap();
    }
}
