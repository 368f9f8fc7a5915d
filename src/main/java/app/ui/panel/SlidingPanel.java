/*
 * Frame layout that slides itself in or out using two animation resources. show animates only when
 * the panel is not visible. hide skips the call while a hide is running or when the panel is GONE.
 * Each run hands the panel, the direction, the target and the optional hide listener to a
 * SlideAnimationListener.
 */
package app.ui.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import photo.frames.R;

/**
 * The sliding panel provide show/hide animations,
 * subclass should add content by itself
 * This class does not providing any item selection or touch event on item
 * @see ItemPanel
 * */
public class SlidingPanel extends FrameLayout {
    public interface HideListener{
        public void onHidden();
    }
    /**
     * Set true only while a hide animation runs; showing leaves it false.
     */
    boolean animating=false;

    private void resetAnimating(){
        animating=false;
    }
    public void show(){
        if(getVisibility()!=VISIBLE)
            animate(this,true,null);
    }
    public void hide(HideListener listener){
        if(animating||getVisibility()==View.GONE)
            return ;
        animate(this,false,listener);
    }
    public boolean isAnimating() {
        return false;
    }
    public SlidingPanel(Context context) {
        super(context);

        resetAnimating();
    }
    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetAnimating();
    }

    public SlidingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetAnimating();
    }

    public SlidingPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        resetAnimating();
    }

    private void animate(final View target, final boolean show, final HideListener listener) {
        // Made visible before starting, for both show and hide, since a GONE view is not drawn.
        target.setVisibility(View.VISIBLE);
        // Only a hide marks the panel as animating, so a repeated hide during one is dropped, but
        // show can start at any time.
        animating=!show;
        Animation animation = show ? AnimationUtils.loadAnimation(getContext(), R.anim.anim_down_in) :
                AnimationUtils.loadAnimation(getContext(), R.anim.anim_down_out);
        animation.setAnimationListener(new SlideAnimationListener(this,show, target, listener));
        target.startAnimation(animation);
    }
}
