// Stands in for the support library's FragmentPagerAdapter under its shrunk name: one fragment per page, attached while shown.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class G {
    private final t manager;

    public G(t manager) {
        this.manager = manager;
    }

    public abstract int a();

    public abstract m c(int position);

    public CharSequence a(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = c(position);
            transaction.add(container.getId(), fragment, tag);
        }
        transaction.commitNowAllowingStateLoss();
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object item) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.detach((Fragment) item);
        transaction.commitNowAllowingStateLoss();
    }
}
