/*
 * A Scroller that imposes a fixed duration on each scroll and is installed into a ViewPager by
 * reflection. Both startScroll overloads replace any requested duration with mScrollDuration. That
 * is 500 ms unless setScrollDuration changes it, so animated setCurrentItem calls take that long.
 */
package com.jd.b2b.cms.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ChannelCMSActivity$ViewPagerScroller extends Scroller {

    private int mScrollDuration;
    final ChannelCMSActivity activity;

    public void setScrollDuration(int i) {
        mScrollDuration = i;
    }

    /**
     * The fifth argument, the caller's duration, is dropped in favour of mScrollDuration.
     */
    public void startScroll(int i, int j, int k, int l, int i1) {
        super.startScroll(i, j, k, l, mScrollDuration);
    }

    public void startScroll(int i, int j, int k, int l) {
        super.startScroll(i, j, k, l, mScrollDuration);
    }

    // 通过反射替换ViewPager的滚动器以控制翻页时长
    public void initViewPagerScroll(ViewPager viewpager) {
        try {
            // mScroller is a private field of the support ViewPager. If it cannot be found or set,
            // the exception is printed and the pager keeps its own scroller and timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewpager, this);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ChannelCMSActivity$ViewPagerScroller(ChannelCMSActivity channelcmsactivity, Context context) {
        super(context);
        this.activity = channelcmsactivity;
        mScrollDuration = 500;
    }

    public ChannelCMSActivity$ViewPagerScroller(ChannelCMSActivity channelcmsactivity, Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.activity = channelcmsactivity;
        mScrollDuration = 500;
    }

    public ChannelCMSActivity$ViewPagerScroller(ChannelCMSActivity channelcmsactivity, Context context, Interpolator interpolator, boolean flag) {
        super(context, interpolator, flag);
        this.activity = channelcmsactivity;
        mScrollDuration = 500;
    }
}
