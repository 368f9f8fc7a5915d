package com.obrora;

import app.ui.panel.SlidingPanel;

/**
 * After the hide ends, removes the panel from topFrame and clears currentView.
 */
class SuitEditAdjPanelListener implements SlidingPanel.HideListener {
    final SuitEditAdjBottomPanel panel;

    SuitEditAdjPanelListener(SuitEditAdjBottomPanel sp) {
        panel = sp;
    }

    @Override
    public void onHidden() {
        panel.topFrame.removeView(panel.currentView);
        panel.currentView = null;
    }
}
