/*
 * Posted runnable that scrolls the options row horizontally to the selected item, using the
 * panel's button height as the step size.
 */
package app.ui.panel;

import android.widget.HorizontalScrollView;

class ScrollToItemTask implements Runnable {
    final EditorOptionsPanel panel;
    final HorizontalScrollView scrollView;
     final int itemSize;

    ScrollToItemTask(EditorOptionsPanel panel, HorizontalScrollView view, int size) {
        this.panel = panel;
        this.scrollView = view;
        this.itemSize = size;
    }

    @Override
    public void run() {
        // Each step is the item size plus 1%, e.g. selected 2 with size 200 scrolls to 404 px.
        scrollView.scrollTo((int)(panel.selected*itemSize*1.01f),0);
    }
}
