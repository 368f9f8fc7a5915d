/*
 * After the overlay's item panel finishes hiding, this releases it, removes it from the view tree,
 * refreshes the toolbar and clears the field. Release runs first, while the field is still set.
 */
package app.panel;

import app.ui.panel.SlidingPanel;

class OverlayHideListener implements SlidingPanel.HideListener {
    final OverlayToolbarPanel panel;

    OverlayHideListener(OverlayToolbarPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onHidden() {
        panel.itemPanel.release();
        panel.removeView(panel.itemPanel);
        panel.refresh();
        panel.itemPanel = null;
    }
}
