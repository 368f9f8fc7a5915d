package app.ui.panel;

import android.content.Context;

import com.velrenix.photoframes.activity.FrameEditActivity;
import com.view.SuitView;

/**
 * The panel for suit selection, it keeps the current selection
 * and loads the selected item into the suit view
 *
 * */
public class SuitSelectionPanel extends SelectableItem {
    private SuitView suitView;
    private int selected=0;


    public SuitSelectionPanel(Context context,SuitView suitView) {
        super(context);
        this.suitView=suitView;
    }


    /**
     * Remembers the position and loads the asset at that item's path into the suit view.
     */
    @Override
    public void select(int position) {
        selected=position;
        suitView.loadAssetBitmap(getItemPath(position));
    }

    @Override
    public void clearSelection() {
        // The context must be a FrameEditActivity; that activity then shows its templates panel.
        super.clearSelection();
        ((FrameEditActivity)getContext()).showTemplatesPanel();
    }

    @Override
    public int getSelected() {
        return selected;
    }
}
