/*
 * Click handler whose onClick does nothing. BackgroundPanelView attaches it to its lin_container
 * view.
 */
package app.panel;

import android.view.View;

// Swallows clicks on the panel container.
class NoOpClickListener
        implements View.OnClickListener {

    final BackgroundPanelView panel;

    NoOpClickListener(BackgroundPanelView panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
    }
}
