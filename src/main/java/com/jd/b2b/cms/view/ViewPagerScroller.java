/*
 * Makes a ViewPager's page changes take one fixed time, whether they come from a swipe or from a
 * call such as setCurrentItem. initViewPagerScroll swaps this scroller into the pager, and the
 * startScroll overrides then replace every duration they are given.
 */
package com.jd.b2b.cms.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller that ignores the requested duration and always scrolls for mScrollDuration, which is
 * 500 ms unless changed; initViewPagerScroll puts it into a ViewPager.
 */
public class ViewPagerScroller extends Scroller {

    private int mScrollDuration = 500;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * Only scrolls started after this call use the new time, because both startScroll overrides
     * read the field each time they run.
     */
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // The pager's scroller is a private field of the support ViewPager, so it can only be
            // reached by reflection. If the field is not found or cannot be set, the exception is
            // only printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
