package com.velrenix.photoframes.activity;

import android.graphics.Color;

import java.util.Random;

import app.panel.AddTextDialogFragment;

/**
 * Adds the entered text like TextStickerCallback, then gives it a random font and a soft shadow.
 */
class CreativeTextCallback implements AddTextDialogFragment.TextSubmitListener {

    final BaseActivity activity;

    CreativeTextCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text) {
        activity.currentTextSticker = null;
        new TextStickerCallback(activity).onSubmit(text);
        if (activity.currentTextSticker != null) {
            activity.updateText(BaseActivity.FONTS[new Random().nextInt(BaseActivity.FONTS.length)], null);
            activity.setTextShadow(8, 4, 4, Color.GRAY);
        }
    }
}
