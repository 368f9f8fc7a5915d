package com.velrenix.photoframes.util;

import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

// Retries until the fragment is added, then sets up the pager and tabs.
class TemplatePagerSetup implements Runnable {

    final TemplatesFragment fragment;
    final Handler handler;

    TemplatePagerSetup(TemplatesFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    /**
     * Re-posts itself on every pass, with no limit, until fragment.isAdded() is true and currentActivity
     * is set. The adapter is never built before both hold.
     */
    @Override
    public void run() {
        if (fragment.isAdded() && TemplatesFragment.currentActivity != null) {
            handler.removeCallbacks(this);
            fragment.pagerAdapter = new TemplatesFragment.TemplatePagerAdapter(fragment.getChildFragmentManager());
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.tabLayout.setupWithViewPager(fragment.viewPager, true);
            // Applied after the adapter is set, so the saved page exists to select.
            fragment.viewPager.setCurrentItem(fragment.currentIndex);
            fragment.viewPager.addOnPageChangeListener(new PageIndexSaver(this));
            ViewGroup tabStrip = (ViewGroup) fragment.tabLayout.getChildAt(0);
            ViewGroup tabView;
            AppCompatTextView textView = null;
            // The child at index 1 of each tab view must be an AppCompatTextView, or the cast
            // throws.
            for (int i = 0, tabCount = tabStrip.getChildCount(); i < tabCount; i++) {
                tabView = (ViewGroup) tabStrip.getChildAt(i);
                textView = (AppCompatTextView) tabView.getChildAt(1);
            }
        } else handler.post(this);
    }
}
