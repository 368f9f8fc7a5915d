// Stands in for the support library's FragmentTransaction (real and shrunk names), over the framework's.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        return add(containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction a(Fragment fragment) {
        return remove(fragment);
    }

    FragmentTransaction attach(Fragment fragment) {
        transaction.attach(fragment);
        return this;
    }

    FragmentTransaction detach(Fragment fragment) {
        transaction.detach(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    public int a() {
        return commit();
    }

    public int b() {
        return transaction.commitAllowingStateLoss();
    }

    void commitNowAllowingStateLoss() {
        transaction.commitNowAllowingStateLoss();
    }
}
