/*
 * Holds one mutable static int, defaultValue, which starts at 0.
 */
package app.eraser;

public class EraserSettings {
    public static int defaultValue = 0;
}
