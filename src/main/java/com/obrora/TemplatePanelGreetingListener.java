/*
 * Passes each brush id picked in BrushSettingPanel to the GreetingActivity that hosts the
 * TemplatePanel, found by casting the panel's context.
 */
package com.obrora;

import app.ui.panel.BrushSettingPanel;

import com.velrenix.photoframes.activity.GreetingActivity;

class TemplatePanelGreetingListener implements BrushSettingPanel.SelectionListener {
    final TemplatePanel panel;

    TemplatePanelGreetingListener(TemplatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelected(int id) {
        GreetingActivity act = (GreetingActivity)panel.getContext();
        act.applyBrush(id);
    }
}
