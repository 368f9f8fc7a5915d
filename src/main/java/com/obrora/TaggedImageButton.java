/*
 * Image button counterpart of TaggedButton: it stores an object and, through
 * TaggedImageButtonClickForwarder, passes it with the view to the listener on each click.
 */
package com.obrora;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;

public class TaggedImageButton extends AppCompatImageButton {

    Object btnObject;
    OnBtnClickListener onBtnClickListener;

    public TaggedImageButton(Context context) {
        super(context);
        // The forwarder is installed at construction; a later setOnClickListener call would
        // replace it.
        setupClickListener();
    }

    public Object getBtnObject() {
        return btnObject;
    }

    public void setBtnObject(Object btnObject) {
        this.btnObject = btnObject;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    private void setupClickListener() {
        setOnClickListener(new TaggedImageButtonClickForwarder(this));
    }
}
