package app.ui;

import android.content.Context;

import app.ui.panel.SlidingPanel;

import com.beldarex.EditorActivity;
import com.view.SuitView;

/**
 * The editor's background item: the pictures are picked in BackgroundFragment, which the
 * editor opens over its content; a pick becomes the work area's background.
 */
public class BackgroundPanel extends SlidingPanel {

    public BackgroundPanel(Context context, SuitView view) {
        super(context);
        ((EditorActivity) context).showTextEditor();
    }
}
