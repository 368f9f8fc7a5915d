package app.ui.panel;

import android.view.View;

/**
 * Reports a tapped item to its panel by the position stored in the item's tag.
 */
class ItemViewClickListener implements View.OnClickListener {
    final ItemPanel<?> panel;

    ItemViewClickListener(ItemPanel<?> panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onItemClicked((Integer) view.getTag());
    }
}
