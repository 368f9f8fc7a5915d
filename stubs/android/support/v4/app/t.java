// Stands in for the support library's FragmentManager under its shrunk name, over the framework's.
package android.support.v4.app;

import android.app.FragmentManager;

public class t {
    final FragmentManager manager;

    public t(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public FragmentTransaction a() {
        return beginTransaction();
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }
}
