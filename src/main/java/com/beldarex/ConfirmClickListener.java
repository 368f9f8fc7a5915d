/*
 * Positive button of the reward dialog: it closes the dialog, then asks AdHelper to show a
 * rewarded video for the sticker captured when the dialog was built.
 */
package com.beldarex;

import android.content.DialogInterface;

import com.velrenix.photoframes.util.AdHelper;
import com.stickers.StickerFragment;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EditorActivity editor;
    final StickerFragment.StickerItem sticker;

    ConfirmClickListener(EditorActivity editor, StickerFragment.StickerItem sticker) {
        this.editor = editor;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        AdHelper.showRewardedVideo(editor, sticker);
    }
}
