package res.values;

import photo.frames.R;

/**
 * The styleables of the resources, under the name the views read them by.
 */
public class Styleable {
    public static final int[] AdsArea = R.styleable.AdsArea;
}
