/*
 * Handles the brush panel's settings item by sending the fixed code 555 to the panel's selection
 * listener, if one is set.
 */
package app.ui.panel;

import android.view.View;

class PanelItemClickListener implements ItemPanel.ItemClickListener {
    final BrushSettingPanel brushPanel;

    PanelItemClickListener(BrushSettingPanel brushSettingPanel) {
        this.brushPanel = brushSettingPanel;
    }

    @Override
    public void onClick(View view) {
        if(brushPanel.listener!=null)
            brushPanel.listener.onSelected(555);
    }
}
