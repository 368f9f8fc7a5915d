/*
 * Handles a tap in the symbol grid: looks up the symbol at the tapped position from the grid's
 * SymbolAdapter and hands it, with SymbolFragment's folder and the SYMBOL kind, to the hosting
 * BaseActivity.
 */
package com.velrenix.photoframes.util;

import android.view.View;
import android.widget.AdapterView;
import com.velrenix.photoframes.activity.StickerKind;

import com.velrenix.photoframes.activity.BaseActivity;

class SelectItemListener implements AdapterView.OnItemClickListener {

    final SymbolFragment.SelectListener callback;

    SelectItemListener(SymbolFragment.SelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View v, int position, long id) {
        String symbol = ((SymbolFragment.SymbolAdapter) parent.getAdapter()).getSymbol(position);

        ((BaseActivity) SymbolFragment.activity).onSymbolPicked(symbol, SymbolFragment.symbolFolder, StickerKind.SYMBOL);

    }

}
