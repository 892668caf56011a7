/*
 * Supplies one fragment per shop tab to the shop ViewPager. The constructor builds every fragment
 * up front from the tab list and stores it by position in a map, and getItem only looks up that
 * map. Tab id 1 becomes a WebviewFragment for the tab's toUrl. Ids 2, 3 and 4 become the goods
 * list, hot sale and new online fragments, each given a Bundle with the tab and the vendor id.
 * Titles and count come straight from the list.
 */
package com.jd.b2b.shop.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jd.b2b.shop.entity.EntityTab;
import com.jd.b2b.shop.pages.goods.ShopGoodsListFragment;
import com.jd.b2b.shop.pages.hotsale.HotSaleFragment;
import com.jd.b2b.shop.pages.newonline.NewOnlineFragment;
import com.jd.b2b.shop.pages.webview.WebviewFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopPagerAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<EntityTab> list;
    private String venderId;
    /**
     * Keys are positions as strings, such as "0" and "1". A position whose tab id is outside 1 to
     * 4 gets no entry.
     */
    private Map<String, Fragment> fragemaps = new HashMap<String, Fragment>();

    public ShopPagerAdapter(FragmentManager fm, ArrayList<EntityTab> list, String venderId) {
        super(fm);
        this.list = list;
        this.venderId = venderId;

        // Fragments are created for all tabs at once, so getItem returns the same instance for a
        // position each time. ShopActivity's back handling relies on this when it casts getItem(0)
        // to a WebviewFragment.
        for (int i = 0; i < list.size(); i++) {
            String position = i + "";
            EntityTab tab = list.get(i);
            Bundle argument = new Bundle();
            argument.putSerializable("EntityTab", tab);
            argument.putString("venderId", venderId);
            // The web tab receives only its URL. The argument Bundle built above is not attached
            // to it.
            if (tab.id == 1) {
                fragemaps.put(position, WebviewFragment.newInstance(tab.toUrl));
            }

            if (tab.id == 2) {
                ShopGoodsListFragment goodsList = ShopGoodsListFragment.newInstance();
                goodsList.setArguments(argument);
                fragemaps.put(position, goodsList);
            }

            if (tab.id == 3) {
                HotSaleFragment goodsList = HotSaleFragment.newInstance();
                goodsList.setArguments(argument);
                fragemaps.put(position, goodsList);
            }

            if (tab.id == 4) {
                NewOnlineFragment newOnlineFragment = NewOnlineFragment.newInstance();
                newOnlineFragment.setArguments(argument);
                fragemaps.put(position, newOnlineFragment);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7648, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else {
            return list.get(position).title;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7649, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return list.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7650, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        } else {
            // Converts the position to its string key. For example, position 2 looks up "2", and
            // gives null when tab 2 had an unsupported id.
            return fragemaps.get(position + "");
        }
    }
}
