/*
 * Turns text submitted in the add-text dialog into a new TextSticker, styles it, makes it the
 * activity's current text sticker and adds it to the sticker view.
 */
package com.velrenix.photoframes.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.Layout;

import com.velrenix.photoframes.util.TypefaceCache;

import com.xiaopo.flying.sticker.TextSticker;
import app.panel.AddTextDialogFragment;
import photo.frames.R;

class TextStickerCallback implements AddTextDialogFragment.TextSubmitListener {

    final BaseActivity activity;

    TextStickerCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text) {
        // Null or empty text is ignored, so no blank sticker is created.
        if (text != null && !text.isEmpty() && text.length() > 0) {
            TextSticker textSticker = new TextSticker(activity);
            // The getDrawable form that takes a theme exists from Lollipop on. Older versions use
            // the form without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textSticker.setDrawable(activity.getResources().getDrawable(R.drawable.bg_for_text_sticker, activity.getTheme()));
            } else {
                textSticker.setDrawable(activity.getResources().getDrawable(R.drawable.bg_for_text_sticker));
            }
            textSticker.setText(text);
            // A new sticker always starts with the first entry of FONTS, black text and normal
            // alignment.
            textSticker.setTypeface(TypefaceCache.loadTypeface(activity, BaseActivity.FONTS[0]));
            textSticker.setTextColor(Color.BLACK);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
            textSticker.setMaxTextSize(50.0f);
            // resizeText runs after the text, font and maximum size are set, so it fits the text
            // using all of them.
            textSticker.resizeText();
            // Set before adding, so a color picked afterwards in ColorPickerListener applies to
            // this sticker.
            activity.currentTextSticker = textSticker;
            activity.stickerView.addSticker(textSticker);
        }
    }
}
