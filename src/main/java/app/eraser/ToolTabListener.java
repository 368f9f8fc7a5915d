package app.eraser;

import android.support.design.widget.TabLayout;
import android.view.View;

import app.eraserkit.ZoomTouchListener;

/**
 * Tabs 0 magic, 1 erase, 2 repair and 3 zoom. Each shows its own seek bars; zoom stops editing and
 * lets the fingers pan and pinch mainLayout.
 */
class ToolTabListener implements TabLayout.OnTabSelectedListener {
    final EraserActivity activity;

    ToolTabListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int mode = tab.getPosition();
        this.activity.editor.setMode(mode);
        this.activity.editor.setEditingEnabled(mode != 3);
        this.activity.editor.updateScale(this.activity.mainLayout.getScaleX());
        this.activity.mainLayout.setOnTouchListener(mode == 3 ? new ZoomTouchListener() : null);
        this.activity.magicHelperContainer.setVisibility(mode == EraserView.MODE_MAGIC ? View.VISIBLE : View.GONE);
        this.activity.eraseHelperContainer.setVisibility(mode == 1 || mode == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
