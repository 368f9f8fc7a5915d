package app.ui.panel;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

/**
 * Item strip of the pictures in assets/suits, led by a "more" item that clears the selection.
 * Subclasses act on a chosen picture in select.
 */
public abstract class SelectableItem extends ItemPanel<String> {
    private String[] itemNames;

    /**
     * The context must be an Activity.
     */
    public SelectableItem(Context context) {
        super(context);
        try {
            itemNames = context.getAssets().list("suits");
        } catch (IOException e) {
            itemNames = new String[0];
        }
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++) {
            paths.add(getItemPath(i));
        }
        setItems((Activity) context, paths);
        addItem(0, R.mipmap.ic_more, new ClearSelectionClickListener(this));
    }

    /**
     * Asset path of the picture at position, for AssetManager.open.
     */
    public String getItemPath(int position) {
        return "suits/" + itemNames[position];
    }

    public abstract void select(int position);

    public abstract int getSelected();

    @Override
    public void onItemSelected(int position) {
        select(position);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
