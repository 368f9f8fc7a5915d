// Stands in for the support library's ViewPager: shows the current page of its adapter (no swiping) and tells page listeners.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.G;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<f> listeners = new ArrayList<>();
    private G adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(G adapter) {
        if (currentPage != null) {
            this.adapter.destroyItem(this, currentItem, currentPage);
            currentPage = null;
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.a() > 0) {
            currentPage = adapter.instantiateItem(this, 0);
        }
    }

    public G getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.a() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.a() - 1));
        if (item == currentItem && currentPage != null) {
            return;
        }
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = item;
        currentPage = adapter.instantiateItem(this, item);
        for (f listener : new ArrayList<>(listeners)) {
            listener.b(item);
        }
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    /** OnPageChangeListener. */
    public interface f {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);

        void a(int state);
    }

    /** SimpleOnPageChangeListener. */
    public static class j implements f {
        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void b(int position) {
        }

        @Override
        public void a(int state) {
        }
    }
}
