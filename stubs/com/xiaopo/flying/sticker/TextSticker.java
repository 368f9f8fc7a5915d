// Stands in for the sticker-view library's TextSticker model: text laid out inside its background drawable.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final float scaledDensity;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private final float minTextSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        // This stub starts with no drawable, unlike the library's TextSticker, which falls back to
        // its transparent background drawable when none is given.
        super(null);
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        minTextSize = 6 * scaledDensity;
        maxTextSize = 32 * scaledDensity;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Largest text size in sp; resizeText() shrinks the text below it until it fits.
     */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = size * scaledDensity;
        return this;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Lays the text out again at the largest size that fits the drawable's height.
     */
    public TextSticker resizeText() {
        if (text == null || text.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return this;
        }
        float size = maxTextSize;
        layout = newLayout(size);
        while (layout.getHeight() > getHeight() && size > minTextSize) {
            size = Math.max(size - 2, minTextSize);
            layout = newLayout(size);
        }
        return this;
    }

    private StaticLayout newLayout(float size) {
        textPaint.setTextSize(size);
        return new StaticLayout(text, textPaint, getWidth(), alignment, 1.0f, 0.0f, true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (layout != null) {
            canvas.save();
            canvas.concat(getMatrix());
            canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
