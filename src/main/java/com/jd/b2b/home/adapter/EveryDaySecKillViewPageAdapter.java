/*
 * Supplies a view pager with fragments from a caller-provided list, and FragmentStatePagerAdapter
 * creates and saves the state of each page. setEveryDaySecKillAdapter swaps in the list and calls
 * notifyDataSetChanged so the pager reads getCount again; until it is first called, the pager
 * shows zero pages.
 */
package com.jd.b2b.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class EveryDaySecKillViewPageAdapter extends FragmentStatePagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<Fragment> mFragmentList;

    public EveryDaySecKillViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setEveryDaySecKillAdapter(ArrayList<Fragment> fragmentList) {
        if (PatchProxy.proxy(new Object[]{fragmentList},
                this, changeQuickRedirect, false, 4396, new Class[]{ArrayList.class}, Void.TYPE).isSupported)
            return;
        // The reference itself is kept, so later edits to the caller's list appear after the next
        // notifyDataSetChanged.
        this.mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // When PatchProxy reports isSupported, its result is returned in place of the list lookup
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},
                this, changeQuickRedirect, false, 4397, new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4398, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero pages, so the adapter can be attached before any fragments
        // exist.
        return mFragmentList != null ? mFragmentList.size() : 0;
    }
}
