/*
 * Builds the symbol fragment's pager once the fragment is added and the static activity is set.
 * Until then it reposts itself on the handler and retries on a later pass of the loop. When it
 * succeeds it installs a new adapter, links the tabs, restores the saved index and registers a
 * listener that stores each page change.
 */
package com.velrenix.photoframes.util;

import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

class PagerSetupRunnable implements Runnable {
    final SymbolFragment fragment;
    final Handler handler;

    PagerSetupRunnable(SymbolFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && SymbolFragment.activity != null) {
            // Drops any copy of this runnable that is still queued before the setup starts.
            handler.removeCallbacks(this);
            fragment.pagerAdapter = new SymbolFragment.SymbolPagerAdapter(fragment.getChildFragmentManager());
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.tabLayout.setupWithViewPager(fragment.viewPager, true);
            fragment.viewPager.setCurrentItem(fragment.currentIndex);
            fragment.viewPager.addOnPageChangeListener(new PagerIndexListener(this));
            // The tab layout's first child is the strip that holds one view per tab.
            ViewGroup tabStrip = (ViewGroup) fragment.tabLayout.getChildAt(0);
            int tabsCount = tabStrip.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(j);
                // the second child of each tab view is its text view
                AppCompatTextView textView = (AppCompatTextView) tabView.getChildAt(1);
            }
        } else {
            // The fragment is not ready yet, so the setup is queued again, and this repeats until
            // the fragment is added and the activity is set.
            handler.post(this);
        }
    }
}
