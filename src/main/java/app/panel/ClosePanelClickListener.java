package app.panel;

import android.view.View;

class ClosePanelClickListener
        implements View.OnClickListener {

    final BackgroundPanelView panel;

    ClosePanelClickListener(BackgroundPanelView paramBackgroundPanelView) {
        this.panel = paramBackgroundPanelView;
    }

    @Override
    public void onClick(View v) {
        // The item strip is emptied before the listener hears about the cancel.
        panel.resetAnimating();
        if (this.panel.listener != null)
            this.panel.listener.onCancel();
    }
}
