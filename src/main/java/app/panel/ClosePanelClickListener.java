/*
 * Handler for the panel's back button. It empties the item row, then tells the editor listener, if
 * one is set, that editing was cancelled.
 */
package app.panel;

import android.view.View;

class ClosePanelClickListener
        implements View.OnClickListener {

    final BackgroundPanelView panel;

    ClosePanelClickListener(BackgroundPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.clearItems();
        if (this.panel.listener != null)
            this.panel.listener.onCancel();
    }
}
