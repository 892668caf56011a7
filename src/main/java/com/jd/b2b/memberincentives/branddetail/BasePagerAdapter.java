/*
 * Supplies a ViewPager's pages from a list of fragments and a parallel list of titles. getCount is
 * taken from the titles, so the fragment list must hold at least as many entries. Every overridden
 * method except getItemPosition first asks PatchProxy whether a redirect is registered on
 * changeQuickRedirect, and if so returns that result instead. recreateItems swaps both lists and
 * calls notifyDataSetChanged, and because getItemPosition always answers POSITION_NONE, every
 * existing page is dropped and rebuilt from the new lists.
 */
package com.jd.b2b.memberincentives.branddetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    /**
     * Static redirect hook handed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, String[] titles){
        super(fragmentManager);
        this.fragmentList = fragmentList;
        // Copies the array into a new ArrayList, so later changes to the caller's array do not
        // alter the titles.
        titleList = new ArrayList<>(Arrays.asList(titles));
    }

    public BasePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> titles){
        super(fragmentManager);
        this.fragmentList = fragmentList;
        // Keeps the caller's list itself, so later changes to it show up in getCount and
        // getPageTitle.
        this.titleList = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6853, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6853, new Class[]{Integer.TYPE}, Fragment.class);
        }
        // Positions come from getCount, which counts titles, so a fragment list shorter than the
        // title list throws IndexOutOfBoundsException here.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6854, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6854, new Class[0], Integer.TYPE)).intValue();
        }
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6855, new Class[]{Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6855, new Class[]{Integer.TYPE}, CharSequence.class);
        }
        return titleList.get(position);
    }

    @Override
    public int getItemPosition(Object object){
        // Returning POSITION_NONE for every item makes notifyDataSetChanged destroy and recreate
        // all pages rather than reuse them.
        return POSITION_NONE;
    }

    public void recreateItems(List<Fragment> fragmentList,List<String> titles){
        if (PatchProxy.isSupport(new Object[]{fragmentList, titles}, this, changeQuickRedirect, false, 6856, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragmentList, titles}, this, changeQuickRedirect, false, 6856, new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        this.fragmentList = fragmentList;
        this.titleList = titles;
        notifyDataSetChanged();
    }
}
