/*
 * Six-item bottom toolbar for the greeting screen. selectedIndex remembers the item whose panel is
 * open, so picking that item again is ignored; items that only call the GreetingActivity host
 * reset it to -1 so they can be picked again. Items 0 and 4 put a text toolbar or a brush setting
 * panel into topFrame, and a back press hides it through TemplatePanelListener, which clears
 * currentView and selectedIndex.
 */
package com.obrora;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.panel.TextToolbarPanel;
import app.ui.panel.BrushSettingPanel;
import app.ui.panel.ItemPanel;
import app.ui.panel.SlidingPanel;

import com.velrenix.photoframes.activity.GreetingActivity;

import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

public class TemplatePanel extends ItemPanel<Integer[]> {

    FrameLayout topFrame;
    SlidingPanel currentView;
    /**
     * -1 means none; set to the picked index and reset to -1 by the host-only cases, by back
     * presses and by TemplatePanelListener.
     */
    int selectedIndex;

    private int[] labelIds;
    private int[] iconIds;

    public TemplatePanel(Context context) {
        super(context);
        initialize(context);
    }

    public TemplatePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        selectedIndex = -1;
        // Parallel arrays: position i is case i in onItemSelected, so position 4, the magic brush,
        // opens BrushSettingPanel.
        labelIds = new int[]{R.string.text_text, R.string.symbol, R.string.photo, R.string.greeting,  R.string.magic_brush, R.string.stickers_text};
        iconIds = new int[]{R.mipmap.ic_text, R.mipmap.symbol, R.mipmap.head, R.mipmap.ic_greeting, R.mipmap.magic_brush, R.mipmap.ic_sticker};
        currentView = null;
        if (context instanceof Activity)
            this.setupPanel((Activity)context);
    }

    private void setupPanel(Activity activity) {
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
        // Reset first, so the same item can open again even when the press is consumed during an
        // animation.
        selectedIndex = -1;
        if (currentView != null) {
            // A press during the show or hide animation is consumed without a second hide.
            if (currentView.isAnimating()) {
                return true;
            }
            if (topFrame != null) {
                currentView.hide(new TemplatePanelListener(this));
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
        // Example: tapping item 0 twice leaves the first text toolbar open, while tapping item 1
        // twice calls showFramesFragment both times because case 1 resets the index.
        if (selectedIndex != index) {
            selectedIndex = index;
            Activity act;
            if (getContext() instanceof Activity) {
                act = (Activity) getContext();
            } else {
                act = null;
            }
            if (currentView != null) {
                if (topFrame != null)
                    topFrame.removeView(currentView);
                currentView = null;
            }

            if (topFrame == null)
                topFrame = (FrameLayout) findViewById(R.id.frame_top);

            switch (index) {
                case 0:
                    // The text toolbar is stored in currentView, so back presses and
                    // TemplatePanelListener handle it like the brush panel.
                    currentView = new TextToolbarPanel(act);
                    ((TextToolbarPanel) currentView).setActivity(act);
                    topFrame.addView(currentView);
                    break;
                case 1:
                    ((GreetingActivity) act).showFramesFragment();
                    selectedIndex = -1;
                    break;
                case 2:
                    ((GreetingActivity) act).pickPhoto();
                    selectedIndex = -1;
                    break;
                case 3:
                    ((GreetingActivity) act).resetTemplates();
                    selectedIndex = -1;
                    break;
                case 4:
                    // Brush choices reach the activity through TemplatePanelGreetingListener while
                    // this panel is open.
                    currentView = BrushSettingPanel.show(act).setListener(new TemplatePanelGreetingListener(this));
                    topFrame.addView(currentView);
                    break;
                case 5:
                    ((GreetingActivity) act).showStickerFragment();
                    selectedIndex = -1;
                    break;
            }

            // Reached with a new panel only for items 0 and 4; it starts GONE before show().
            if (currentView != null) {
                currentView.setVisibility(GONE);
                currentView.show();
            }
        }
    }
}
