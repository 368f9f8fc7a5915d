/*
 * Runs after the options panel's hide animation ends. It removes the panel from the toolbar,
 * refreshes the toolbar and clears the field, so a later back press no longer finds an options
 * panel.
 */
package app.panel;

import app.ui.panel.SlidingPanel;

class OptionPanelHideListener implements SlidingPanel.HideListener {
    final TextToolbarPanel textToolbarPanel;
    OptionPanelHideListener(TextToolbarPanel panel) {
        this.textToolbarPanel = panel;
    }

    @Override
    public void onHidden() {
        this.textToolbarPanel.removeView(this.textToolbarPanel.optionsPanel);
        this.textToolbarPanel.refresh();
        this.textToolbarPanel.optionsPanel = null;
    }
}
