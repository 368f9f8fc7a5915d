/*
 * Stores each selected tab index in preferences so BackgroundFragment reopens on the same tab.
 */
package com.velrenix.photoframes.util;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BackgroundFragment fragment;

    PageChangeListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int i) {
        fragment.saveSelectedIndex(i);
    }
}
