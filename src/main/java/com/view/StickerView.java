/*
 * Stickers are kept in a list drawn in order, so later entries are on top. handlingSticker is the
 * selection that both drawing and touch use. Each touch sets a mode on down or on a second
 * finger's down, changes the selected sticker's matrix on move, and on up removes it or reports
 * the gesture to the listener. Every move starts again from the matrix saved when the gesture
 * began and applies the whole change since then.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import com.xiaopo.flying.sticker.Sticker;

/**
 * Layer of stickers over an editor's picture. A touch selects the top sticker under it; the
 * selected one is dragged with one finger, zoomed and rotated with two fingers or with its
 * bottom-right handle, and deleted with its top-left handle.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onEmptyAreaTouched();
    }

    /**
     * Gesture state: set on down or second-finger down, read on move and up, reset to NONE on up.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int DELETE = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint zoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copy of the selected sticker's matrix at gesture start; rebuilding from it on each move
     * keeps per-event rounding from piling up.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * 12 dp in pixels, e.g. 36 px at density 3; touches count as hits on a handle within twice
     * this radius.
     */
    private final float handleRadius;
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker handlingSticker;
    private int mode = NONE;
    private float downX, downY;
    private float pivotX, pivotY, downDistance, downAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        deletePaint.setColor(Color.RED);
        zoomPaint.setColor(Color.BLUE);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker on top of the others, once the view has its size.
     */
    public void addSticker(Sticker sticker) {
        // Before layout, getWidth and getHeight are 0, so the scale would be 0; posting defers the
        // placement, with the index fixed now.
        if (isLaidOut()) {
            updateSticker(sticker, stickers.size());
        } else {
            post(new StickerUpdateTask(this, sticker, stickers.size()));
        }
    }

    /**
     * Puts the sticker at the given place of the drawing order (the list size is on top), centred
     * at half the scale that fits the view, and selects it.
     */
    public void updateSticker(Sticker sticker, int index) {
        // Example: view 1000×800, sticker 500×500 gives min(2, 1.6) / 2 = 0.8.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        Matrix matrix = sticker.getMatrix();
        // Translation centres the unscaled sticker; scaling about the view's centre then keeps it
        // centred.
        matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        // Clamped, so an index past the end appends on top.
        stickers.add(Math.min(index, stickers.size()), sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Redraws after the caller changed the sticker.
     */
    public void updateSticker(Sticker sticker) {
        invalidate();
    }

    public void clearSelection() {
        handlingSticker = null;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null) {
            // Corner pairs are joined 0→1→3→2→0 to draw the outline; the delete handle sits on
            // pair 0 and the zoom handle on pair 3.
            float[] c = handlingSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[6], c[7], handleRadius, zoomPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event.getX(), event.getY());
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch: pivot at the midpoint, vector between the
                // fingers.
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startZoom((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2,
                            event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting either of two fingers ends the gesture; mode goes back to NONE, so the
                // remaining finger moves nothing until a new down.
                onTouchUp(event.getX(), event.getY());
                break;
        }
        // Returning false on an empty-area down stops this view getting the rest of that gesture.
        return true;
    }

    private boolean onTouchDown(float x, float y) {
        downX = x;
        downY = y;
        if (handlingSticker != null) {
            float[] c = handlingSticker.getMappedCorners();
            if (Math.hypot(x - c[0], y - c[1]) <= handleRadius * 2) {
                mode = DELETE;
                return true;
            }
            if (Math.hypot(x - c[6], y - c[7]) <= handleRadius * 2) {
                mode = ZOOM;
                // Midpoint of corners 0 and 3, the diagonal's centre; the handle is then turned
                // and scaled about it.
                float cx = (c[0] + c[6]) / 2, cy = (c[1] + c[7]) / 2;
                startZoom(cx, cy, x - cx, y - cy);
                return true;
            }
        }
        // Cleared before the hit test, so a tap on an empty area deselects.
        handlingSticker = null;
        // Searches from the end so the topmost sticker under the finger wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                handlingSticker = stickers.get(i);
                break;
            }
        }
        invalidate();
        if (handlingSticker == null) {
            mode = NONE;
            if (listener != null) {
                listener.onEmptyAreaTouched();
            }
            return false;
        }
        mode = DRAG;
        downMatrix.set(handlingSticker.getMatrix());
        if (listener != null) {
            listener.onStickerTouchedDown(handlingSticker);
        }
        return true;
    }

    /**
     * Remembers the pivot and the vector (dx, dy) from which zoom and rotation are measured.
     */
    private void startZoom(float px, float py, float dx, float dy) {
        pivotX = px;
        pivotY = py;
        downDistance = (float) Math.hypot(dx, dy);
        downAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        downMatrix.set(handlingSticker.getMatrix());
    }

    private void onTouchMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        Matrix matrix = handlingSticker.getMatrix();
        if (mode == DRAG) {
            matrix.set(downMatrix);
            matrix.postTranslate(event.getX() - downX, event.getY() - downY);
        } else if (mode == ZOOM && downDistance > 0) {
            float dx, dy;
            if (event.getPointerCount() > 1) {
                dx = event.getX(0) - event.getX(1);
                dy = event.getY(0) - event.getY(1);
            } else {
                dx = event.getX() - pivotX;
                dy = event.getY() - pivotY;
            }
            // Example: start vector (100, 0), now (0, 150): scale 1.5 and rotation 90 − 0 = 90
            // degrees about the pivot.
            float scale = (float) Math.hypot(dx, dy) / downDistance;
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, pivotX, pivotY);
            matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)) - downAngle, pivotX, pivotY);
        }
        invalidate();
    }

    private void onTouchUp(float x, float y) {
        Sticker sticker = handlingSticker;
        // Deleting waits for the lift, so a touch that began on the delete handle removes the
        // sticker wherever it ends.
        if (sticker != null && mode == DELETE) {
            stickers.remove(sticker);
            handlingSticker = null;
        }
        if (sticker != null && listener != null) {
            if (mode == DELETE) {
                listener.onStickerDeleted(sticker);
            } else if (mode == ZOOM) {
                listener.onStickerZoomFinished(sticker);
            } else if (mode == DRAG && Math.hypot(x - downX, y - downY) < touchSlop) {
                listener.onStickerClicked(sticker);
            } else if (mode == DRAG) {
                listener.onStickerDragFinished(sticker);
            }
        }
        mode = NONE;
        invalidate();
    }
}
