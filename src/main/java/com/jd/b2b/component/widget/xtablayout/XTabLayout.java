/*
 * Builds its tabs from the adapter of the ViewPager given to setupWithViewPager. populate rebuilds
 * them when that adapter is replaced or reports a data change. Selection flows one way: a tap on
 * another tab sets the pager's current item, the pager's page-selected callback calls select, and
 * select recolours the tabs and tells the listeners. A tap on the tab that is already selected
 * goes to onTabReselected and leaves the pager alone. The mode only decides the layout params each
 * tab view gets.
 */
package com.jd.b2b.component.widget.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one for each page of a ViewPager and titled with the page title: the tab of the
 * page shown is red, a tapped tab shows its page, and listeners hear which tab was selected,
 * unselected or selected again. In MODE_FIXED (1) the tabs share the width; in MODE_SCROLLABLE
 * (0) each is as wide as its title and the row scrolls.
 */
public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its place in the row and its title. */
    public static class Tab {
        private final int position;
        private final CharSequence text;
        /**
         * Kept so select can recolour the tab and setTabMode can give it new params.
         */
        final TextView view;

        Tab(int position, CharSequence text, TextView view) {
            this.position = position;
            this.text = text;
            this.view = view;
        }

        public CharSequence getText() {
            return text;
        }
    }

    /**
     * Holds the tab views and is the scroll view's only child.
     */
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<Tab>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<OnTabSelectedListener>();
    private ViewPager viewPager;
    /**
     * Index of the selected tab, or -1 while there is none.
     */
    private int selected = -1;
    private int mode = MODE_FIXED;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the view's width, which MODE_FIXED tabs need in order to share
        // it.
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            // Existing tabs switch to the new mode at once; tabs created later get the params in
            // populate.
            tab.view.setLayoutParams(tabParams());
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Tabs follow the pager's adapter: the one it has now, one set later, and changes to either. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // Page changes from swipes or setCurrentItem reach select, which ignores the page already
        // selected.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // Stops the old adapter's data changes from rebuilding the tabs.
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(adapterObserver);
                }
                watch(newAdapter);
            }
        });
        // Builds tabs for the pager's current adapter; with no adapter, the row stays empty.
        watch(pager.getAdapter());
    }

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    private void watch(PagerAdapter adapter) {
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        populate();
    }

    /** One tab for each page of the pager's adapter, titled with the page title. */
    private void populate() {
        ViewPager pager = viewPager;
        // Reads viewPager, so this runs only after setupWithViewPager has set it.
        PagerAdapter adapter = pager.getAdapter();
        strip.removeAllViews();
        tabs.clear();
        // Cleared so that the select call below treats the current page as new and notifies the
        // listeners, even when the index matches the one before the rebuild.
        selected = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Captured for each tab, so the click handler knows its own index.
            final int position = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            CharSequence title = adapter.getPageTitle(i);
            view.setText(title);
            view.setLayoutParams(tabParams());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selected) {
                        // Iterating a copy lets a listener add or remove listeners during the
                        // callback.
                        for (OnTabSelectedListener l : new ArrayList<OnTabSelectedListener>(listeners)) {
                            l.onTabReselected(tabs.get(position));
                        }
                    } else if (viewPager != null) {
                        // The tab is not selected here; selection follows when the pager reports
                        // the new page.
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            strip.addView(view);
            tabs.add(new Tab(i, title, view));
        }
        // With no tabs, select is not called and selected stays -1.
        if (count > 0) {
            select(pager.getCurrentItem());
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        // Fixed tabs share the width through weight 1 over a zero base width; scrollable tabs take
        // the width of their text.
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void select(int position) {
        // Ignores the tab already selected and positions outside the tab list, such as a pager
        // page beyond the tab count.
        if (position == selected || position < 0 || position >= tabs.size()) {
            return;
        }
        // Kept so listeners hear about the old tab's unselection before the new tab's selection.
        int old = selected;
        selected = position;
        for (Tab tab : tabs) {
            // Every tab is recoloured: the chosen one red, all others dark grey.
            tab.view.setTextColor(tab.position == position ? 0xFFE4393C : 0xFF333333);
        }
        if (old >= 0) {
            for (OnTabSelectedListener l : new ArrayList<OnTabSelectedListener>(listeners)) {
                l.onTabUnselected(tabs.get(old));
            }
        }
        for (OnTabSelectedListener l : new ArrayList<OnTabSelectedListener>(listeners)) {
            l.onTabSelected(tabs.get(position));
        }
    }
}
