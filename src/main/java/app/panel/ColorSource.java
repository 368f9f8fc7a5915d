package app.panel;

/**
 * A color item with its color and its position in the palette
 *
 * */
public interface ColorSource {
    /**
     * Index of the color in its palette; ColorPaletteBuilder uses the array index.
     */
    public abstract int getPosition();
    /**
     * The color as an int, as returned by Color.parseColor.
     */
    public abstract int getColor();
}
