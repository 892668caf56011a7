package com.jd.b2b.cms.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Pager adapter of fragments for the CMS paged modules and the order centre's tabs: the support
 * library's FragmentPagerAdapter, whose pages are added before one is made the visible page, as
 * the order centre's tab fragments need their activity when they are shown.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        finishUpdate(container);
        super.setPrimaryItem(container, position, object);
    }
}
