package com.obrora;

import app.ui.panel.SlidingPanel;

/**
 * Runs once the text panel finishes hiding. It removes the panel and clears pageView so back falls
 * through.
 */
class BottomPanelPageListener implements SlidingPanel.HideListener {
    final BottomPanel panel;

    BottomPanelPageListener(BottomPanel sp) {
        panel = sp;
    }

    @Override
    public void onHidden() {
        panel.removeView(panel.pageView);
        if (panel.topFrame != null)
            panel.topFrame.removeView(panel.pageView);
        panel.clearSelection();
        panel.pageView = null;
    }
}
