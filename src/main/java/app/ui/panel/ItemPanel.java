package app.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.view.ThumbnailItemView;

import java.util.List;

import photo.frames.R;

/**
 * Sliding panel with a horizontal strip of items under the frame {@code frame_top}, where the
 * panels opened by the items go. An item is {icon, title} or a single icon id.
 */
public abstract class ItemPanel<T> extends SlidingPanel {
    /**
     * Handler of an item added with addItem, in place of onItemSelected.
     */
    public interface ItemClickListener extends View.OnClickListener {
    }

    private LinearLayout itemContainer;
    /**
     * Position of the highlighted item, -1 for none; only selectable panels set it.
     */
    private int selected = -1;

    public ItemPanel(Context context) {
        super(context);
    }

    public ItemPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void onItemSelected(int position);

    public abstract boolean isSelectable();

    /**
     * Inflates the strip into this panel and adds one item per entry; the entry's index is the
     * position passed to onItemSelected.
     */
    protected void setItems(Activity activity, List<T> items) {
        activity.getLayoutInflater().inflate(R.layout.item_panel, this, true);
        itemContainer = (LinearLayout) findViewById(R.id.item_panel_items);
        for (int i = 0; i < items.size(); i++) {
            ThumbnailItemView itemView = new ThumbnailItemView(activity);
            T item = items.get(i);
            if (item instanceof Integer[]) {
                itemView.setResourceAndName(((Integer[]) item)[0], ((Integer[]) item)[1]);
            } else if (item instanceof String) {
                itemView.setData((String) item);
            } else {
                itemView.setData((Integer) item);
            }
            itemView.setTag(i);
            itemView.setOnClickListener(new ItemViewClickListener(this));
            itemContainer.addView(itemView, itemParams());
        }
    }

    /**
     * Inserts an extra item at the given index of the strip; it has no position and its own
     * handler.
     */
    public void addItem(int index, int iconRes, ItemClickListener listener) {
        ThumbnailItemView itemView = new ThumbnailItemView(getContext());
        itemView.setData(iconRes);
        itemView.setOnClickListener(listener);
        itemContainer.addView(itemView, index, itemParams());
    }

    private LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.item_panel_item_width),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    void onItemClicked(int position) {
        if (isSelectable()) {
            selected = position;
            refresh();
        }
        onItemSelected(position);
    }

    /**
     * Shows the highlight of the selected item on the strip.
     */
    public void refresh() {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View child = itemContainer.getChildAt(i);
            child.setSelected(Integer.valueOf(selected).equals(child.getTag()));
        }
    }

    public void clearSelection() {
        selected = -1;
        refresh();
    }

    /**
     * Brings the strip back to no selection after a panel opened from it has closed.
     */
    public void restore() {
        clearSelection();
    }

    /**
     * Turns every item of the strip to the given angle over 1000 ms.
     */
    public void rotateIcons(float degree) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            itemContainer.getChildAt(i).animate().rotation(degree).setDuration(1000);
        }
    }

    /**
     * Back key as the host activity passes it on: true when the panel consumed it, false when the
     * host should handle it. By default the panel's own back handling decides.
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    /**
     * Lets the panel close what it has open itself; true when it consumed the back key.
     */
    public boolean onBackPressed() {
        return false;
    }
}
