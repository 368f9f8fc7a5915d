package com.velrenix.photoframes.util;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

// Remembers the selected template page.
class PageIndexSaver implements ViewPager.OnPageChangeListener {

    final TemplatePagerSetup owner;

    PageIndexSaver(TemplatePagerSetup owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Stores the newly selected page under the fragment's indexKey, so onCreate(Bundle) reads it back
     * into currentIndex. commit() writes synchronously.
     */
    @Override
    public void onPageSelected(int position) {
        SharedPreferences.Editor editor = AppConfig.getInstance().getPrefs().edit();
        editor.putInt(owner.fragment.indexKey, position);
        editor.commit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
