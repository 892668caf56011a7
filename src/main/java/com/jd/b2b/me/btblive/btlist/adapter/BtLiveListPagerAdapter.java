/*
 * Supplies one LiveListFragment per video label to a view pager, passing the label's id as the
 * fragment argument and using the label's name as the tab title. Because getItemPosition always
 * answers POSITION_NONE, every notifyDataSetChanged rebuilds all pages from the current label
 * list.
 */
package com.jd.b2b.me.btblive.btlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jd.b2b.me.btblive.btlist.LiveListFragment;
import com.jd.b2b.me.btblive.btlist.bean.EntityVideoLable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BtLiveListPagerAdapter extends FragmentStatePagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<EntityVideoLable> lableList;

    public BtLiveListPagerAdapter(FragmentManager fm, List<EntityVideoLable> lableList) {
        super(fm);
        this.lableList = lableList;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5831, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        } else if (position < 0 || position >= lableList.size()) {
            return LiveListFragment.newInstance(null);
        }
        return LiveListFragment.newInstance(lableList.get(position).id);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5832, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (lableList != null) {
            return lableList.size();
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5833, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (position < 0 || position >= lableList.size()) {
            return "";
        }
        return lableList.get(position).videoLableName;
    }


    /**
     * 去掉缓存加载
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing fragment is still valid, so after a data
        // change each page is destroyed and created again from getItem.
        return POSITION_NONE;
    }
}
