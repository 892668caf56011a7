package com.jd.b2b.cms.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the CMS paged module: the PagerSlidingTabStrip library under the name the
 * templates use.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
