package app.panel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

public class ColorPaletteBuilder {
    private List<ColorSource> items = new ArrayList<>();
    private Context context;

    /**
     * Only opt 0 fills the palette from R.array.color_array; any other value leaves it empty.
     */
    public ColorPaletteBuilder(Context context, int opt) {
        this.context = context;
        if (opt == 0) {
            String color_array[] = context.getResources().getStringArray(R.array.color_array);
            for (int j = 0; j < color_array.length; j++)
                items.add(createItem("", j, color_array[j]));
        }
    }

    /**
     * Returns the list itself, so changes by the caller reach the builder.
     */
    public List<ColorSource> getItems() {
        return items;
    }

    public ColorItem createItem(String label, int position, String colorHex) {
        ColorItem colorItem = new ColorItem();
        colorItem.setContext(context);
        colorItem.setPosition(position);
        colorItem.setLabel(label);
        colorItem.setColorHex(colorHex);
        return colorItem;
    }
}
