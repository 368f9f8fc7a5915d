package com.obrora;

import app.panel.TextToolbarPanel;
import app.ui.panel.SlidingPanel;

/**
 * Runs once the text panel finishes hiding. It removes that panel and, unless another text panel
 * has opened since, clears textPanel so back falls through.
 */
class BottomPanelTextListener implements SlidingPanel.HideListener {
    final BottomPanel panel;
    final TextToolbarPanel hiddenView;

    BottomPanelTextListener(BottomPanel panel) {
        this.panel = panel;
        hiddenView = panel.textPanel;
    }

    @Override
    public void onHidden() {
        panel.removeView(hiddenView);
        if (panel.topFrame != null)
            panel.topFrame.removeView(hiddenView);
        panel.clearSelection();
        // A text panel opened during the hide stays.
        if (panel.textPanel == hiddenView)
            panel.textPanel = null;
    }
}
