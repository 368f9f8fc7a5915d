/*
 * Palette entry that keeps a position and a hex color string, and turns the string into a packed
 * color int each time getColor runs.
 */
package app.panel;

import android.content.Context;
import android.graphics.Color;

public class ColorItem implements ColorSource{
    private Context context;
    private int position;
    private String colorHex;

    public ColorItem(){
    }
    public void setContext(Context context){
        this.context=context;
    }
    public void setLabel(String label){
    }
    public void setColorHex(String colorHex){
        this.colorHex=colorHex;
    }
    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getColor() {
        // Parses on every call, so setColorHex must run first with a string Color.parseColor
        // accepts, such as "#RRGGBB", or this throws.
        return Color.parseColor(colorHex);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
