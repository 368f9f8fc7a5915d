package modules.capture.data;

/**
 * app.screenshot.util.BitmapRecycler under the name FrameEditActivity uses.
 */
public class BitmapRecycler extends app.screenshot.util.BitmapRecycler {
}
