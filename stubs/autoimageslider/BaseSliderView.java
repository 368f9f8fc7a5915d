// Stand-in for an image slider's slide: one picture that reports clicks.
package autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class BaseSliderView implements View.OnClickListener {
    private final ImageView view;
    private OnSliderClickListener listener;

    public BaseSliderView(Context context) {
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(this);
    }

    public BaseSliderView image(int resId) {
        view.setImageResource(resId);
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSliderClick(this);
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
