package app.ui.panel;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a slide: a hidden panel is set GONE, the animating flag is cleared, then the hide listener
 * is told.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final SlidingPanel panel;
    final boolean show;
    final View target;
    final SlidingPanel.HideListener listener;

    SlideAnimationListener(SlidingPanel panel, boolean show, View target, SlidingPanel.HideListener listener) {
        this.panel = panel;
        this.show = show;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!show)
            target.setVisibility(View.GONE);
        panel.animating = false;
        if (listener != null)
            listener.onHidden();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
