// Stand-in for an image slider's layout: shows its slides in turn.
package autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class SliderLayout extends ViewFlipper {
    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(4000);
        setAutoStart(true);
    }

    public void addSlider(BaseSliderView slider) {
        addView(slider.getView());
    }
}
