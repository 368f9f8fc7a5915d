/*
 * Remembers which symbol page the user last selected by writing its position to shared preferences
 * under the fragment's index key.
 */
package com.velrenix.photoframes.util;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

class PagerIndexListener implements ViewPager.OnPageChangeListener{
    final PagerSetupRunnable owner;

    PagerIndexListener(PagerSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        final SharedPreferences.Editor editor = AppConfig.getInstance().getPrefs().edit();
        editor.putInt(owner.fragment.indexKey, position);
        // commit writes synchronously, so the index is stored before the call returns. The scroll
        // callbacks below are left empty.
        editor.commit();
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
