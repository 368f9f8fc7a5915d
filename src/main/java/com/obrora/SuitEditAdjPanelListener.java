package com.obrora;

import app.ui.panel.SlidingPanel;

/**
 * After the hide ends, removes the hidden panel from topFrame and clears currentView if it is still
 * that panel.
 */
class SuitEditAdjPanelListener implements SlidingPanel.HideListener {
    final SuitEditAdjBottomPanel panel;
    final SlidingPanel hiddenView;

    SuitEditAdjPanelListener(SuitEditAdjBottomPanel panel) {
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
