/*
 * onSizeChanged builds a matrix that scales the picture to fit the view and centers it, along with
 * the inverse. onDraw draws the picture and the traced line through the matrix. Touch points are
 * mapped back through the inverse, so the path holds picture pixels. cut passes that path to
 * BitmapUtils.cutToPath, with the path's bounds clipped to the picture.
 */
package com.featurecrop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.eraserkit.BitmapUtils;

/**
 * Shows the picture fitted to the view and records the line the finger draws around a part of it,
 * in picture coordinates.
 */
class CutPathView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CutPathView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // One scale from the tighter side: a 2000x1000 picture in a 1000x1000 view gets 0.5, is
        // drawn at 1000x500, and moves down 250 to be centered.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
        // Divided by the scale because the stroke is drawn under the matrix, so the line stays
        // about 3 screen pixels wide at any scale.
        linePaint.setStrokeWidth(3 / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, linePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        // Converts screen coordinates into picture coordinates.
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh outline and discards the previous one.
                path.reset();
                path.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(point[0], point[1]);
                // Closing joins the last point back to the first, so the outline encloses an area
                // even if the finger stopped short.
                path.close();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The part of the picture inside the line, cut to the line's bounds with the outside
     * transparent; null when nothing was traced over the picture.
     */
    Bitmap cut() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect area = new Rect();
        bounds.roundOut(area);
        // intersect clips the area to the picture in place; an empty path, or one wholly outside
        // the picture, gives null.
        if (path.isEmpty() || !area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return BitmapUtils.cutToPath(bitmap, path, area.left, area.top, area.width(), area.height());
    }
}
