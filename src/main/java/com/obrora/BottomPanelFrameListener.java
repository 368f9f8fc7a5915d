package com.obrora;

import app.ui.panel.SlidingPanel;

/**
 * After the hide ends, removes currentView from topFrame and clears it.
 */
class BottomPanelFrameListener implements SlidingPanel.HideListener {
    final BottomPanel panel;

    BottomPanelFrameListener(BottomPanel sp) {
        panel = sp;
    }

    @Override
    public void onHidden() {
        panel.topFrame.removeView(panel.currentView);
        panel.currentView = null;
    }
}
