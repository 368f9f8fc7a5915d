// Stands in for the support design library's TabLayout: a row of tabs (icon + text), tap selects, follows a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private OnTabSelectedListener listener;
    private ViewPager viewPager;
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && tab != selectedTab) {
                tab.select();
            }
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab added is selected. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        if (selectedTab == null) {
            tab.select();
        } else {
            tab.showSelected(false);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        setupWithViewPager(pager, true);
    }

    /** One tab per page, titled by the adapter. */
    public void setupWithViewPager(ViewPager pager, boolean autoRefresh) {
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(pageListener);
        }
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        FragmentPagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            current.select();
        }
    }

    void select(Tab tab) {
        if (tab == selectedTab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selectedTab;
        selectedTab = tab;
        if (previous != null) {
            previous.showSelected(false);
            if (listener != null) {
                listener.onTabUnselected(previous);
            }
        }
        tab.showSelected(true);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    public static class Tab implements View.OnClickListener {
        final TabLayout parent;
        final LinearLayout view;
        final ImageView icon;
        final AppCompatTextView text;
        int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            icon = new ImageView(context);
            icon.setVisibility(View.GONE);
            text = new AppCompatTextView(context);
            text.setGravity(Gravity.CENTER);
            view.addView(icon);
            view.addView(text);
            view.setOnClickListener(this);
        }

        public Tab setText(CharSequence label) {
            text.setText(label);
            return this;
        }

        public Tab setIcon(int resId) {
            icon.setImageResource(resId);
            icon.setVisibility(View.VISIBLE);
            return this;
        }

        public void select() {
            parent.select(this);
        }

        public int getPosition() {
            return position;
        }

        /**
         * Marks selection by half-dimming unselected tabs and shading the selected one; the
         * support TabLayout draws an indicator line under the selected tab instead.
         */
        void showSelected(boolean selected) {
            view.setSelected(selected);
            view.setAlpha(selected ? 1f : 0.5f);
            view.setBackgroundColor(selected ? 0x33000000 : 0);
        }

        @Override
        public void onClick(View v) {
            select();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
