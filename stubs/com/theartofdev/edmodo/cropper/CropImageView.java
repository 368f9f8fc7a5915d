// Stand-in for Android-Image-Cropper's CropImageView: shows a picture with a movable, resizable crop rectangle.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import photo.frames.R;

public class CropImageView extends View {
    private static final int MOVE = 4;
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF crop = new RectF();
    private final float touchRadius;
    private final float minSize;
    private final boolean fixAspectRatio;
    private Bitmap bitmap;
    private int dragging = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        // This stub reads only cropFixAspectRatio from the layout attributes and ignores the
        // library's other crop attributes, such as cropAspectRatioX and cropAspectRatioY, so a
        // fixed ratio here is always square.
        fixAspectRatio = a.getBoolean(R.styleable.CropImageView_cropFixAspectRatio, false);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 32 * density;
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    /**
     * This stub maps the on-screen crop rectangle back to bitmap pixels and cuts it out directly,
     * without the rotation or flipping the library applies when cropping.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageRect.isEmpty()) {
            return bitmap;
        }
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((crop.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((crop.top - imageRect.top) * scale));
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(crop.width() * scale)));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(crop.height() * scale)));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        imageRect.setEmpty();
        crop.setEmpty();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        crop.set(imageRect);
        if (fixAspectRatio) {
            float side = Math.min(w, h);
            crop.inset((w - side) / 2, (h - side) / 2);
        }
        crop.inset(crop.width() / 10, crop.height() / 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, crop.top, shade);
        canvas.drawRect(imageRect.left, crop.bottom, imageRect.right, imageRect.bottom, shade);
        canvas.drawRect(imageRect.left, crop.top, crop.left, crop.bottom, shade);
        canvas.drawRect(crop.right, crop.top, imageRect.right, crop.bottom, shade);
        canvas.drawRect(crop, border);
        for (int corner = 0; corner < 4; corner++) {
            canvas.drawCircle(cornerX(corner), cornerY(corner), touchRadius / 3, border);
        }
    }

    private float cornerX(int corner) {
        return corner % 2 == 0 ? crop.left : crop.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? crop.top : crop.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (crop.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = -1;
                for (int corner = 0; corner < 4; corner++) {
                    if (Math.hypot(x - cornerX(corner), y - cornerY(corner)) <= touchRadius) {
                        dragging = corner;
                    }
                }
                if (dragging < 0 && crop.contains(x, y)) {
                    dragging = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    float dx = Math.max(imageRect.left - crop.left, Math.min(imageRect.right - crop.right, x - lastX));
                    float dy = Math.max(imageRect.top - crop.top, Math.min(imageRect.bottom - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                } else if (dragging >= 0) {
                    resize(dragging, x, y);
                }
                invalidate();
                break;
            default:
                dragging = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return dragging >= 0;
    }

    private void resize(int corner, float x, float y) {
        boolean left = corner % 2 == 0;
        boolean top = corner < 2;
        float anchorX = left ? crop.right : crop.left;
        float anchorY = top ? crop.bottom : crop.top;
        float w = Math.max(minSize, left ? anchorX - Math.max(x, imageRect.left) : Math.min(x, imageRect.right) - anchorX);
        float h = Math.max(minSize, top ? anchorY - Math.max(y, imageRect.top) : Math.min(y, imageRect.bottom) - anchorY);
        w = Math.min(w, left ? anchorX - imageRect.left : imageRect.right - anchorX);
        h = Math.min(h, top ? anchorY - imageRect.top : imageRect.bottom - anchorY);
        if (fixAspectRatio) {
            w = h = Math.min(w, h);
        }
        crop.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }

    /**
     * This stub's result carries only a URI and an error, unlike the library's CropResult, which
     * also reports the cropped bitmap, crop points and crop rectangles.
     */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
