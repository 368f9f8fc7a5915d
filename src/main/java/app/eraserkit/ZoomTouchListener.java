/*
 * Moves and scales the view it is set on from touches. One finger drags it by raw screen deltas. A
 * second finger switches to pinching, which scales from the view's scale at the moment that finger
 * went down. Lifting any finger ends dragging, and dragging resumes only with a new first touch.
 */
package app.eraserkit;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger pans the view it is set on, two fingers zoom it.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float startSpacing;
    private float startScale;
    private boolean dragging;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves, so its local coordinates
                // would shift under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (event.getPointerCount() > 1 && startSpacing > 0) {
                    // The scale follows the spacing ratio; for example, fingers going from 200 to
                    // 300 pixels apart at scale 1.5 give 2.25.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                dragging = false;
                break;
        }
        return true;
    }

    // Distance between the first two fingers in screen pixels.
    private float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // Local coordinates shrink with the view's scale, so multiplying by it gives screen
        // pixels.
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
