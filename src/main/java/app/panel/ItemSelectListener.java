/*
 * Handles item taps. After the base class runs, it passes the string tag to the panel, clears all
 * highlights and then highlights the tapped view, so only that item stays marked.
 */
package app.panel;

import android.view.View;

import com.obrora.OnBtnClickListener;

class ItemSelectListener extends OnBtnClickListener {

    final BackgroundPanelView panel;

    ItemSelectListener(BackgroundPanelView panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onBtnClick(View view, Object tag) {
        super.onBtnClick(view, tag);
        panel.onItemClicked((String) tag);
        panel.resetItemStates();
        panel.setItemSelected(view, true);
    }
}
