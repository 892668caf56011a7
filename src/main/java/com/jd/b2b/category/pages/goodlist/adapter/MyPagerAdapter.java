/*
 * Pages a ViewPager through a fixed list of prebuilt views supplied by the caller. instantiateItem
 * attaches the view at the given position and returns that same view as the page key.
 * isViewFromObject matches the key by identity, and destroyItem detaches the view by position.
 * Because the views are reused rather than created, a view cannot already have another parent when
 * it is attached.
 */
package com.jd.b2b.category.pages.goodlist.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类的Viewpager自适应器
 */
public class MyPagerAdapter extends PagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The caller's list is held by reference, so the count and the pages follow any change the
   * caller makes to it.
   */
  private List<View> mViews = new ArrayList<>();

    public MyPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 1077, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
		if (proxyResult.isSupported) {
			return proxyResult.result;
		}
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 1078, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
			return;
		}
        // Removing by position instead of by object works because instantiateItem returned
        // mViews.get(position) for that same position.
        container.removeView(mViews.get(position));
    }

    @Override
    public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1079, new Class[0], Integer.TYPE);
		return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
