package com.velrenix.photoframes;

import autoimageslider.BaseSliderView;

/**
 * Registered as the slider's click listener but has no click behavior.
 */
class SliderListener implements BaseSliderView.OnSliderClickListener {
    final PhotoFrameMenu menu;

    SliderListener(PhotoFrameMenu dis) {
        this.menu = dis;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        // slider clicks are ignored
    }
}
