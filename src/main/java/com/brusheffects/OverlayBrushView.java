/*
 * Keeps an offscreen ARGB layer the size of the view, stamps brush pictures into it on touch, and
 * draws that layer in onDraw. setBrushResFoundMap loads the pictures, which are then used in turn
 * in the map's iteration order. The static drawingDisabled flag, shared by every instance, gates
 * touch handling, and clearDrawing wipes the layer.
 */
package com.brusheffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Transparent layer over the card that stamps the chosen brush's pictures where the finger moves.
 * While drawing is disabled or no brush is set, touches pass through to the views below.
 */
public class OverlayBrushView extends View {

    /**
     * Static, so changing it affects every overlay at once; it starts true, so nothing is drawn
     * until it is cleared.
     */
    public static boolean drawingDisabled = true;

    private final List<Bitmap> brushBitmaps = new ArrayList<>();
    private int nextBitmap;
    private Bitmap layer;
    private Canvas layerCanvas;
    private float lastX, lastY;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(Map<Integer, Bitmap> brushMap) {
        brushBitmaps.clear();
        brushBitmaps.addAll(brushMap.values());
        // Restarts the cycle at the map's first picture.
        nextBitmap = 0;
    }

    public void clearDrawing() {
        if (layer != null)
            layer.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0)
            return;
        // The layer is recreated at the new size and the old strokes are copied in at the
        // top-left, so shrinking crops them and growing leaves the new area transparent.
        Bitmap old = layer;
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        if (old != null)
            layerCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event reach the views below; layer stays null until the view
        // has had a positive size.
        if (drawingDisabled || brushBitmaps.isEmpty() || layer == null)
            return false;
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stamp(x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Pictures are laid one picture-width apart along the straight line from the last one.
            float startX = lastX, startY = lastY;
            double distance = Math.hypot(x - startX, y - startY);
            // Spacing comes from the first picture's width, at least 1 px so the loop always
            // advances.
            int step = Math.max(1, brushBitmaps.get(0).getWidth());
            // lastX and lastY move only with each stamp, so short moves build up until a full step
            // is reached; with width 40 and a 100 px move, stamps land at 40 and 80, and the last
            // 20 px carry into the next move.
            for (double d = step; d <= distance; d += step)
                stamp(startX + (float) ((x - startX) * d / distance), startY + (float) ((y - startY) * d / distance));
        }
        return true;
    }

    private void stamp(float x, float y) {
        // The counter cycles through the pictures in order, so with two pictures the stamps
        // alternate first, second, first.
        Bitmap bitmap = brushBitmaps.get(nextBitmap++ % brushBitmaps.size());
        // Centers the picture on the touch point.
        layerCanvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
        lastX = x;
        lastY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null)
            canvas.drawBitmap(layer, 0, 0, null);
    }
}
