package com.jd.b2b.cms.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Pager adapter of fragments for the CMS paged modules: the support library's
 * FragmentPagerAdapter.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
