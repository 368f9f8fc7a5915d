/*
 * Bottom toolbar of an editing screen that opens one tool for each of six items. The constructors
 * fill parallel icon and label arrays and, when the context is an Activity, turn them into
 * ItemPanel items. Selecting an item first removes whatever is open in topFrame, then adds a
 * sliding panel there, adds a text toolbar, or calls the FrameEditActivity host. A back press
 * closes the open panel through the hide listeners, which clear currentView or textPanel only once
 * the hide has ended.
 */
package com.obrora;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.panel.TextToolbarPanel;
import app.ui.panel.EditorOptionsPanel;
import app.ui.panel.ItemPanel;
import app.ui.panel.SlidingPanel;
import app.ui.panel.SuitSelectionPanel;

import com.velrenix.photoframes.activity.FrameEditActivity;
import com.view.SuitView;

import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

/**
 * Bottom toolbar whose item positions 0-5 match the cases in onItemSelected. Reordering the icon
 * or label arrays changes which action each position runs.
 */
public class BottomPanel extends ItemPanel<Integer[]> {

    private Activity activity = null;
    /**
     * Host for opened panels, looked up by id inside this view; the hide listeners in this package
     * remove panels from it.
     */
    FrameLayout topFrame;
    private SuitView suitView;
    /**
     * Text toolbar opened by item 4, kept apart from currentView; null when none is open.
     */
    TextToolbarPanel textPanel;
    /**
     * Sliding panel from item 0 or 1 that is open in topFrame, or null; BottomPanelFrameListener
     * nulls it after its hide ends.
     */
    SlidingPanel currentView;
    /**
     * Told with true at the start of every back press, before any panel is closed.
     */
    private BottomPanel.OnPanelCloseListener closeListener;


    private int[] iconName ;
    private int[] iconImage ;

    /**
     * Only stored; the items are built from these arrays in setupPanel, which runs from the
     * constructors.
     */
    public void setIconImage(int[] iconImage) {
        this.iconImage = iconImage;
    }

    public void setIconName(int[] iconName) {
        this.iconName = iconName;
    }

    public void setSuitView(SuitView suitView) {
        this.suitView = suitView;
    }

    public BottomPanel(Context context) {
        super(context);
        initialize(context);
    }

    public BottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Index i of the label array pairs with index i of the icon array, so both need the same
     * length and the same order as the cases in onItemSelected. Without an Activity context no
     * items are set.
     */
    private void initialize(Context context) {
        iconName = new int[]{R.string.suits_text, R.string.crop_text, R.string.symbol,  R.string.stickers_text,  R.string.text_text, R.string.background};
        iconImage = new int[]{R.mipmap.ic_frame, R.mipmap.ic_crop, R.mipmap.symbol,  R.mipmap.ic_sticker, R.mipmap.ic_text, R.mipmap.ic_greeting };
        if (context instanceof Activity)
            this.setupPanel((Activity)context);
    }

    public BottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void setupPanel(Activity activity) {
        this.activity = activity;

        // Each item pairs an icon resource with its label resource.
        List<Integer[]> items = new ArrayList<>();
        for (int i = 0; i < iconName.length; i++) {
            items.add(new Integer[] { iconImage[i], iconName[i] });
        }
        super.setItems(activity, items);

        // If this finds nothing, onItemSelected repeats the lookup before adding a panel.
        topFrame = (FrameLayout) findViewById(R.id.frame_top);
    }

    public BottomPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }


    @Override
    public void onItemSelected(int index) {
        Activity act;
        if (getContext() instanceof Activity) {
            act = (Activity) getContext();
        } else {
            act = null;
        }
        // Drop the previous top panel and text panel first so topFrame holds at most one of them.
        if (currentView != null) {
            if (topFrame != null)
                topFrame.removeView(currentView);
            currentView = null;
        }
        if (textPanel != null) {
            if (topFrame != null)
                topFrame.removeView(textPanel);
            textPanel = null;
        }

        if (topFrame == null)
            topFrame = (FrameLayout) findViewById(R.id.frame_top);

        // An index outside 0-5 matches no case, so the call only closes the open panels. Example:
        // picking item 0 and then item 4 removes the SuitSelectionPanel and leaves only the text
        // toolbar.
        switch (index) {
            case 0:
                currentView = new SuitSelectionPanel(act, this.suitView);
                topFrame.addView(currentView);
                break;
            case 1:
                currentView = new EditorOptionsPanel(act, this.suitView);
                topFrame.addView(currentView);
                break;
            // Cases 2, 3 and 5 need a FrameEditActivity host and add no top panel.
            case 2:
                ((FrameEditActivity) act).showFramesPanel();
                break;
            case 3:
                ((FrameEditActivity) act).showStickersPanel();
                break;
            // The text panel goes in textPanel, not currentView, so the show step below skips it
            // and handleBackPressed hides it first.
            case 4:
                textPanel = new TextToolbarPanel(act);
                textPanel.setActivity(act);
                topFrame.addView(textPanel);
                break;
            case 5:
                ((FrameEditActivity) act).showMainMenu();
                break;
        }

        // Only panels from cases 0 and 1 reach this point; each starts GONE so show() controls how
        // it appears.
        if (currentView != null) {
            currentView.setVisibility(GONE);
            currentView.show();
        }
    }


    @Override
    public boolean handleBackPressed() {

        // The listener is notified even when no panel is open and the method returns false.
        if (closeListener != null){
            closeListener.close(true);
        }
        if (textPanel != null) {
            // While the text panel is still animating, the press is consumed without starting
            // another hide.
            if (textPanel.isAnimating()) {
                return true;
            }
            textPanel.hide(new BottomPanelTextListener(this));
            return true;
        } else if (currentView != null) {
            if (topFrame != null) {
                currentView.hide(new BottomPanelFrameListener(this));
            }
            // The selection is cleared and the press consumed whether or not a hide was started.
            clearSelection();
            return true;
        }
        // False leaves the back press to the caller when neither panel is open.
        return false;
    }


    /**
     * Callback for back presses; close receives true from handleBackPressed.
     */
    public interface OnPanelCloseListener{
        public void close(boolean isYes);

    }
}
