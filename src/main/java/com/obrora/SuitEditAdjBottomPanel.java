/*
 * Five-item bottom toolbar for an editor screen, built like BottomPanel but with a single slot,
 * currentView, for an open panel. Items 0 and 1 add a sliding panel to topFrame; items 2 to 4 call
 * the EditorActivity host and open no panel. A back press hides the open panel through
 * SuitEditAdjPanelListener, which clears currentView once the hide finishes.
 */
package com.obrora;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.eraser.EraserActivity;
import app.ui.BackgroundPanel;
import app.ui.panel.EditorOptionsPanel;
import app.ui.panel.ItemPanel;
import app.ui.panel.SlidingPanel;

import com.beldarex.EditorActivity;

import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

public class SuitEditAdjBottomPanel extends ItemPanel<Integer[]> {

    private Activity activity = null;
    FrameLayout topFrame;

    /**
     * Panel open in topFrame from item 0 or 1, or null; read and cleared by
     * SuitEditAdjPanelListener.
     */
    SlidingPanel currentView;

    private int[] labelIds;
    private int[] iconIds;

    public SuitEditAdjBottomPanel(Context context) {
        super(context);
        initialize(context);
    }

    public SuitEditAdjBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * The label and icon arrays are parallel, and index i is case i in onItemSelected; for example
     * index 2 pairs the erase label and icon with starting EraserActivity.
     */
    private void initialize(Context context) {
        labelIds = new int[]{R.string.background, R.string.crop_text, R.string.text_erase, R.string.stickers_text, R.string.text_text};
        iconIds = new int[]{R.mipmap.ic_greeting,  R.mipmap.ic_crop, R.mipmap.ic_erase, R.mipmap.ic_sticker, R.mipmap.ic_text};
        if (context instanceof Activity)
            this.setupPanel((Activity) context);
    }

    private void setupPanel(Activity activity) {
        this.activity = activity;

        // Each item pairs an icon resource with its label resource.
        List<Integer[]> items = new ArrayList<>();
        for (int i = 0; i < labelIds.length; i++) {
            items.add(new Integer[] { iconIds[i], labelIds[i] });
        }
        super.setItems(activity, items);

        topFrame = (FrameLayout) findViewById(R.id.frame_top);
    }

    @Override
    public boolean handleBackPressed() {
        // currentView stays set until the hide listener runs, so a press during the hide reaches
        // this branch again.
        if (currentView != null) {
            if (topFrame != null) {
                currentView.hide(new SuitEditAdjPanelListener(this));
            }
            clearSelection();
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onItemSelected(int index) {
        Activity act;
        if (getContext() instanceof Activity) {
            act = (Activity)getContext();
        } else {
            act = null;
        }
        // Removing the old panel at once, without its hide animation, keeps topFrame to one panel
        // from this toolbar.
        if (currentView != null) {
            if (topFrame != null)
                topFrame.removeView(currentView);
            currentView = null;
        }

        if (topFrame == null)
            topFrame = (FrameLayout)findViewById(R.id.frame_top);

        // Cases 2 to 4 leave currentView null, so picking them closes any open panel and shows
        // nothing new.
        switch (index) {
            case 0:
                currentView = new BackgroundPanel(act, null);
                topFrame.addView(currentView);
                break;
            case 1:
                currentView = new EditorOptionsPanel(act, null);
                topFrame.addView(currentView);
                break;
            case 2:
                ((EditorActivity) act).startEditorFor(EraserActivity.class);
                break;
            case 3:
                ((EditorActivity) act).showStickerFragment();
                break;
            case 4:
                ((EditorActivity) act).addText();
                break;
        }

        // Starts the new panel GONE before show(), for items 0 and 1 only.
        if (currentView != null) {
            currentView.setVisibility(GONE);
            currentView.show();
        }
    }
}
