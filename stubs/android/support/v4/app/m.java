// Stands in for the support library's Fragment under its shrunk name: framework callbacks reach the shrunk overrides.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m extends Fragment {
    private t childManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public Activity a() {
        return getActivity();
    }

    public Context i() {
        return getContext();
    }

    public boolean B() {
        return isAdded();
    }

    public t g() {
        if (childManager == null) {
            childManager = new t(getChildFragmentManager());
        }
        return childManager;
    }

    public Bundle f() {
        return getArguments();
    }

    public void m(Bundle args) {
        setArguments(args);
    }
}
