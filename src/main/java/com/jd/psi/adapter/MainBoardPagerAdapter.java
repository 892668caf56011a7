/*
 * Supplies the three dashboard pages of a ViewPager. Each page is a MainBoardFragment built from
 * the yesterday, today or current-month slice of one HomePageData given at construction. The page
 * position and the INDEX constants coincide, so the position also tells the fragment which period
 * it shows.
 */
package com.jd.psi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jd.psi.bean.home.HomePageData;
import com.jd.psi.ui.MainBoardFragment;

/**
 * 数据总览ViewPager的Adapter
 */
public class MainBoardPagerAdapter extends FragmentStatePagerAdapter {
    public static final int INDEX_YESTERDAY = 0;
    public static final int INDEX_TODAY = 1;
    public static final int INDEX_MONTH = 2;
    /**
     * Must be non-null, because getItem reads from it for every page.
     */
    private HomePageData mHomePageData;

    public MainBoardPagerAdapter(FragmentManager fm, HomePageData pageData) {
        super(fm);
        mHomePageData = pageData;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 2 would yield null, but getCount limits the pager to those
        // three.
        Fragment fragment = null;
        if (position == INDEX_TODAY) {
            fragment = MainBoardFragment.create(INDEX_TODAY, mHomePageData.getTodayData());
        } else if (position == INDEX_YESTERDAY) {
            fragment = MainBoardFragment.create(INDEX_YESTERDAY, mHomePageData.getYesterdayData());
        } else if (position == INDEX_MONTH) {
            fragment = MainBoardFragment.create(INDEX_MONTH, mHomePageData.getCurMonthData());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches the three INDEX constants.
        return 3;
    }
}
