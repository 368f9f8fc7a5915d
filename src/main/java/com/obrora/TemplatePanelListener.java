/*
 * After a hide ends, removes the current panel from topFrame and resets both currentView and
 * selectedIndex so any item can open again.
 */
package com.obrora;

import app.ui.panel.SlidingPanel;

class TemplatePanelListener implements SlidingPanel.HideListener {
    final TemplatePanel panel;

    TemplatePanelListener(TemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onHidden() {
        panel.topFrame.removeView(panel.currentView);
        panel.currentView = null;
        panel.selectedIndex = -1;
    }
}
