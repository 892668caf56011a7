package com.jd.b2b.me.order.ordercenter.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The pages of the order centre's tabs: one fragment a page, kept by the support library's pager adapter.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
