package app.panel;

import app.ui.panel.SlidingPanel;

class RemoveOverlayCallback
        implements SlidingPanel.HideListener {
    final BackgroundPanelView panel;

    RemoveOverlayCallback(BackgroundPanelView paramBackgroundPanelView) {

        super();
        panel = paramBackgroundPanelView;
    }

    @Override
    public void onHidden() {

        panel.removeView(panel.overlay);

        panel.resetItemStates();

        // Cleared last, so isAnimating returns false once the overlay has gone.
        panel.overlay = null;
    }
}
