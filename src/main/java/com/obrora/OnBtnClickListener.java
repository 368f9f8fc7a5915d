/*
 * Click callback for the tagged buttons; the default onBtnClick does nothing.
 */
package com.obrora;

import android.view.View;

public class OnBtnClickListener {

    public void onBtnClick(View view, Object btnObject) {
    }

}
