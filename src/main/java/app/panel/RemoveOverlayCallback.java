/*
 * Runs after the overlay finishes hiding. It detaches the overlay from the panel, clears item
 * highlights, then drops the reference so isAnimating returns false.
 */
package app.panel;

import app.ui.panel.SlidingPanel;

class RemoveOverlayCallback
        implements SlidingPanel.HideListener {
    final BackgroundPanelView panel;

    RemoveOverlayCallback(BackgroundPanelView panel) {

        super();
        this.panel = panel;
    }

    @Override
    public void onHidden() {

        panel.removeView(panel.overlay);

        panel.resetItemStates();

        panel.overlay = null;
    }
}
