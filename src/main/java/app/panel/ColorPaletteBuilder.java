/*
 * Builds the palette list once, in the constructor, from a string array resource. Each entry gets
 * its array index as its position and the array string as its hex color. getItems returns the
 * builder's own list, so changes made by a caller show up in the builder.
 */
package app.panel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

public class ColorPaletteBuilder {
    private List<ColorSource> items = new ArrayList<>();
    private Context context;

    /**
     * Only mode 0 fills the palette from R.array.color_array; any other value leaves it empty.
     */
    public ColorPaletteBuilder(Context context, int mode) {
        this.context = context;
        if (mode == 0) {
            String colors[] = context.getResources().getStringArray(R.array.color_array);
            for (int i = 0; i < colors.length; i++)
                items.add(createItem("", i, colors[i]));
        }
    }

    public List<ColorSource> getItems() {
        return items;
    }

    /**
     * Also usable on its own to make a single item; the label is passed through to setLabel.
     */
    public ColorItem createItem(String label, int position, String colorHex) {
        ColorItem colorItem = new ColorItem();
        colorItem.setContext(context);
        colorItem.setPosition(position);
        colorItem.setLabel(label);
        colorItem.setColorHex(colorHex);
        return colorItem;
    }
}
