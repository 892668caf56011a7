/*
 * Turns a list of FAQ categories into pager pages, one FaqCategoryListFragment per category, with
 * the category name as each tab title. The list is kept by reference, so edits made to it by the
 * caller take effect on the next notifyDataSetChanged.
 */
package com.jd.b2b.helpcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jd.b2b.helpcenter.fragment.FaqCategoryListFragment;
import com.jd.b2b.helpcenter.model.CustomerServiceInfo;

import java.util.List;

public class FaqCategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<CustomerServiceInfo.FaqCategorysBean> faqCategoryList;

    public FaqCategoryPagerAdapter(FragmentManager fm, List<CustomerServiceInfo.FaqCategorysBean> data) {
        super(fm);
        this.faqCategoryList = data;
    }

    @Override
    public Fragment getItem(int position) {
        return FaqCategoryListFragment.newInstance(faqCategoryList.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return faqCategoryList != null ? faqCategoryList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or an out-of-range position gives an empty title instead of throwing.
        return faqCategoryList != null && position < faqCategoryList.size() && position >= 0 ?
                faqCategoryList.get(position).name : "";
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone on each data change, so the pager rebuilds them all and
        // no fragment for a stale category survives.
        return POSITION_NONE;
    }
}
