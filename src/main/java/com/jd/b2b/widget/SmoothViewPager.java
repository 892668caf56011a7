/*
 * Swaps ViewPager's private scroller, through reflection, for one that uses a decelerating curve
 * and always runs for 300 ms, so page-change animations take a fixed time. Only the constructor
 * that takes attributes performs the swap; a pager built from a Context alone keeps the default
 * scroller.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 修改 viewpager 滑动速率
 */

public class SmoothViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmoothViewPager(Context context) {
        super(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        smoothScroller();
    }

    private void smoothScroller() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8241, new Class[0], Void.TYPE).isSupported) {
            try {
                // If the field cannot be found or set, the exception is printed and the pager
                // keeps its own scroller.
                Field field =  ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                Scroller scroller =new MyScroller(getContext());
                field.set(this,scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class MyScroller extends Scroller {

        public MyScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if (!PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, 8242, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                // The requested duration is replaced by 300 ms, so every scroll started through
                // this method takes the same time whatever its distance.
                super.startScroll(startX, startY, dx, dy, 300);
            }
        }
    }
}
