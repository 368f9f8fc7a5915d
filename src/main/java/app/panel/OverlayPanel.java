package app.panel;

import android.app.Activity;

/**
 * The font-pack overlay opened by the "+" of the font strip; its fonts go to the listener.
 */
public class OverlayPanel extends OverlayToolbarPanel {

    private OverlayPanel(Activity activity) {
        super(activity);
    }

    public static OverlayPanel create(Activity activity) {
        return new OverlayPanel(activity);
    }

    public OverlayPanel withListener(EditorActions listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Busy while a pack's font strip is open; that strip is closed first.
     */
    @Override
    public boolean isAnimating() {
        return super.isAnimating() || onBackPressed();
    }
}
