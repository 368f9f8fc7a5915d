/*
 * Stores each newly selected suit page index, so the pager reopens on that tab the next time the
 * pages are built.
 */
package com.velrenix.photoframes.util;

import android.support.v4.view.ViewPager;

class SuitPageSelectedListener extends ViewPager.SimpleOnPageChangeListener{
    final SuitFragment fragment;

    SuitPageSelectedListener(SuitFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.saveLastIndexSelected(position);
    }
}
