/*
 * Builds one TextView tab for each page of the ViewPager's adapter, inside a horizontal
 * LinearLayout that scrolls sideways. setViewPager listens for page changes to recolour the tabs,
 * and passes every page event on to the listener set with setOnPageChangeListener.
 * notifyDataSetChanged throws away all tabs and rebuilds them from the adapter. Depending on num,
 * the tabs either share the width equally or keep their text width.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs over a ViewPager: one title a page, the current one marked; a click on a tab turns to
 * its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#e4393c");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Receives every page event after the strip has handled it; it is read when each event
     * arrives, so it can be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * The largest tab count that shares the width; 0 or less means tabs always keep their own
     * width.
     */
    private int num;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport lets tabs that share the width stretch across the whole strip even
        // when their text is narrow.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container is the scroll view's only child; PagerSlidingTabStripTime reaches it
        // through getChildAt(0).
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The number of tabs that share the strip's width; more tabs scroll. */
    public void setNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Added rather than set, so listeners the pager already has keep working.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The tab colours change when the pager reports a new selected page; the scroll
                // events before that leave the tabs as they are.
                markSelected(position);
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Each rebuild starts from an empty container, and with no pager or no adapter the strip
        // stays empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12 dp on each side, converted to pixels for this screen; that is 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // With num 4, an adapter of 3 or 4 pages shares the width by equal weights. With 5 pages
        // each tab wraps its text and the strip scrolls.
        boolean share = num > 0 && adapter.getCount() <= num;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of i for the click listener, which sends the pager to that page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = share
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Marks the page already shown, since a rebuild brings no onPageSelected for it.
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int position) {
        // Tab i stands for page i, because tabs are added in page order.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(i == position);
        }
    }
}
