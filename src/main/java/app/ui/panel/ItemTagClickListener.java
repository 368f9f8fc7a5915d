/*
 * Turns a button tap into its stored index, highlighting that button before opening its tool. The
 * tag must be an Integer, as buildItems sets it.
 */
package app.ui.panel;

import android.view.View;

class ItemTagClickListener implements View.OnClickListener {
    final EditorOptionsPanel panel;

    ItemTagClickListener(EditorOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        panel.highlightItem(index);
        panel.openTool(index);
    }
}
