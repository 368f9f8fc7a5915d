/*
 * Cleanup run when the text item panel's hide animation ends. It releases the panel, removes it,
 * refreshes the toolbar and nulls the field, so onBackPressed falls through to the options panel
 * or returns false.
 */
package app.panel;

import app.ui.panel.SlidingPanel;

class TextItemHideListener implements SlidingPanel.HideListener {
    final TextToolbarPanel textToolbarPanel;

    TextItemHideListener(TextToolbarPanel panel) {
        this.textToolbarPanel = panel;
    }

    @Override
    public void onHidden() {
        this.textToolbarPanel.textItemPanel.release();
        this.textToolbarPanel.removeView(this.textToolbarPanel.textItemPanel);
        this.textToolbarPanel.refresh();
        this.textToolbarPanel.textItemPanel = null;
    }
}
