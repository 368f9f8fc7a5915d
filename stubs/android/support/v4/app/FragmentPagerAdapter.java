// Stands in for the support library's FragmentPagerAdapter: one fragment per page, attached while shown.
// The pages are child fragments, so it takes the framework's manager that Fragment.getChildFragmentManager() gives.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final android.app.FragmentManager manager;

    public FragmentPagerAdapter(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        transaction.commitNowAllowingStateLoss();
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object item) {
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.detach((android.app.Fragment) item);
        transaction.commitNowAllowingStateLoss();
    }
}
