/*
 * Click handler for an extra strip item that clears the panel's highlight without reporting any
 * position.
 */
package app.ui.panel;

import android.view.View;

class ClearSelectionClickListener implements ItemPanel.ItemClickListener {
    final ItemPanel<?> panel;

    ClearSelectionClickListener(ItemPanel<?> panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.clearSelection();
    }
}
