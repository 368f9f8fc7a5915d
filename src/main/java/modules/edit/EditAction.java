package modules.edit;

/**
 * Kind of edit that put an item on the canvas.
 */
public enum EditAction {
    ADDPHOTO
}
