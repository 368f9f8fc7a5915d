package com.obrora;

import app.ui.panel.SlidingPanel;

/**
 * After the hide ends, removes the hidden panel from topFrame and clears currentView if it is still
 * that panel.
 */
class BottomPanelFrameListener implements SlidingPanel.HideListener {
    final BottomPanel panel;
    final SlidingPanel hiddenView;

    BottomPanelFrameListener(BottomPanel panel) {
        this.panel = panel;
        hiddenView = panel.currentView;
    }

    @Override
    public void onHidden() {
        panel.topFrame.removeView(hiddenView);
        // A panel opened during the hide stays.
        if (panel.currentView == hiddenView)
            panel.currentView = null;
    }
}
