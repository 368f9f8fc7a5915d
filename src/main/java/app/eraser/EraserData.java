package app.eraser;

/**
 * BitmapHolder's slots under the name EditorActivity uses.
 */
public class EraserData extends BitmapHolder {
}
