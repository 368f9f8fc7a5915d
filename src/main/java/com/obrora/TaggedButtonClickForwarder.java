/*
 * Forwards a TaggedButton's clicks to its OnBtnClickListener with the button's object, reading
 * both at click time so later setter calls apply.
 */
package com.obrora;

import android.view.View;

class TaggedButtonClickForwarder implements View.OnClickListener {
    final TaggedButton button;

    TaggedButtonClickForwarder(TaggedButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.onBtnClickListener != null) {
            button.onBtnClickListener.onBtnClick(v, button.btnObject);
        }
    }
}
