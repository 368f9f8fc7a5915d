/*
 * Sliding panel of tool buttons whose set depends on the host activity. The constructor casts the
 * context to Activity, picks the title list for FrameEditActivity or EditorActivity, and builds
 * one button per title. A tap stores the index, highlights that button and launches the matching
 * crop activity through the host. After the buttons are added, a posted task scrolls the row to
 * the stored selection.
 */
package app.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.beldarex.EditorActivity;
import com.beldarex.SquareCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.photoframes.activity.FrameEditActivity;
import com.velrenix.photoframes.util.FrameUtils;
import com.view.SuitView;

import photo.frames.R;

public class EditorOptionsPanel extends SlidingPanel {
    private LinearLayout optionsLayout;
    private SuitView suitView;
    private Activity activity;
    /**
     * Index of the last opened tool, starting at the first button; ScrollToItemTask and
     * highlightItem read it.
     */
    int selected = 0;
    /**
     * One listener shared by all buttons; it reads each button's Integer tag.
     */
    private View.OnClickListener itemClickListener = new ItemTagClickListener(this);

    public EditorOptionsPanel(Context context, SuitView view) {
        super(context);
        suitView = view;
        // Builds the buttons during construction, so the context must be an Activity of one of the
        // two handled types for a title list to exist.
        setActivity((Activity) context);
    }

    /**
     * Gives child index the theme's primary color and clears all the others; an index past the last
     * child leaves every child transparent.
     */
    protected void highlightItem(int index) {
        // The theme color is read again on every call.
        int color = FrameUtils.getThemeColor(getContext(), R.attr.colorPrimary);
        if (optionsLayout.getChildCount() > 0) {
            for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                View child = optionsLayout.getChildAt(i);
                if (child == null) continue;
                if (index == i)
                    child.setBackgroundColor(color);
                else child.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }

    /**
     * Inflates the scroll layout into this panel and adds one button per string id in titleIds.
     */
    protected void buildItems(Activity activity, int[] titleIds) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // attachToRoot true adds the layout under this panel and returns the panel, so the
        // following lookups search inside it.
        View rootView = inflater.inflate(R.layout.panel_scroll_layout, this, true);

        HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(R.id.hsv_pn_filter);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.ln_pn_filter_con);
        if (optionsLayout != null) {
            optionsLayout.removeAllViews();
            // Each button is a ninth of the screen height, with a gap of 3 dp converted to pixels
            // on each side.
            int height = FrameUtils.screenHeight / 9;
            int margin = (int) FrameUtils.dpToPx(3f);
            FrameLayout.LayoutParams layoutParams;
            // Up to three items share the screen width, e.g. 1080 with two items gives 540 each;
            // more items size to their text and scroll. titleIds must hold at least one id, or the
            // division throws.
            if (titleIds.length <= 3) {
                layoutParams = new FrameLayout.LayoutParams(FrameUtils.screenWidth / titleIds.length, height);
            } else
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
            // One LayoutParams object is shared by every button, so a change to it affects them
            // all.
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;

            int textColor = FrameUtils.getThemeColor(activity, R.attr.titleTextColor);
            for (int i = 0; i < titleIds.length; i++) {
                Button item = new Button(activity);
                item.setSingleLine(true);
                item.setTextColor(textColor);
                item.setSingleLine(true);
                item.setText(titleIds[i]);
                item.setTypeface(Typeface.DEFAULT_BOLD);
                item.setTextColor(Color.WHITE);
                item.setBackgroundColor(Color.TRANSPARENT);
                // The tag is the button's index; ItemTagClickListener reads it back as an Integer
                // and uses it as the tool position.
                item.setTag(i);
                item.setLayoutParams(layoutParams);
                item.setOnClickListener(itemClickListener);
                optionsLayout.addView(item);
            }
            // Posted so the scroll runs after layout. On first build selected is 0, so the row
            // scrolls to the start.
            scrollView.post(new ScrollToItemTask(this, scrollView, height));
        }
        // On first build this marks button 0.
        highlightItem(selected);
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
        int[] items = null;
        // Both host types get the same two titles, whose indexes match the switch cases in
        // openTool.
        if (this.activity instanceof FrameEditActivity) {
            items = new int[]{R.string.freehand_text, R.string.text_Square_Crop};
        } else if (this.activity instanceof EditorActivity) {
            items = new int[]{R.string.freehand_text, R.string.text_Square_Crop};
        }
        buildItems(this.activity, items);
    }

    /**
     * Only positions 0 and 1 open anything; other values just update selected. FrameEditActivity
     * starts tools through startToolActivity, and EditorActivity through startEditorFor.
     */
    public void openTool(int position) {
        selected = position;
        if (activity instanceof FrameEditActivity) {
            switch (position) {
                case 0:
                    ((FrameEditActivity) activity).startToolActivity(FeatureCutActivity.class);
                    break;
                case 1:
                    ((FrameEditActivity) activity).startToolActivity(SquareCropActivity.class);
                    break;
            }
        } else if (activity instanceof EditorActivity) {
            switch (position) {
                case 0:
                    ((EditorActivity) activity).startEditorFor(FeatureCutActivity.class);
                    break;
                case 1:
                    ((EditorActivity) activity).startEditorFor(SquareCropActivity.class);
                    break;
            }
        }
    }


}
