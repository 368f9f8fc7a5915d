/*
 * Registered as the image slider's click listener, but it starts no action in the menu when a
 * slide is tapped.
 */
package com.velrenix.photoframes;

import autoimageslider.BaseSliderView;

class SliderListener implements BaseSliderView.OnSliderClickListener {
    final PhotoFrameMenu menu;

    SliderListener(PhotoFrameMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        // slider clicks are ignored
    }
}
