package com.jd.b2b.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The tab strip of the old coupon page (CouponActivity): the app's tab strip under its own name. */
public class PagerSlidingTabStripToCou extends PagerSlidingTabStrip {

    public PagerSlidingTabStripToCou(Context context) {
        super(context);
    }

    public PagerSlidingTabStripToCou(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStripToCou(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
