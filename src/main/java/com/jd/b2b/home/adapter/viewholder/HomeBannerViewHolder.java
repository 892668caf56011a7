/*
 * Binds a banner module into an auto-scrolling pager, installing a fresh BannerPagerAdapter on
 * every bind. With exactly one element the pager gets a 10dp right margin and no scrolling setup.
 * Otherwise, including a null or empty list, it auto-scrolls every 4000 ms with a 10dp page gap,
 * three offscreen pages and a scroll factor of 8. A page click reports the element at that
 * position, together with the module id, to mListener.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.home.adapter.BannerPagerAdapter;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HomeBannerViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {

    /**
     * Interval handed to startAutoScroll in the multi-banner case.
     */
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000; //4 seconds
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeBannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> homeModulePV) {
        if (PatchProxy.proxy(new Object[]{homeModulePV}, this, changeQuickRedirect, false, 4442,
                new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleDatas moduleDatas = homeModulePV.getElementData();
        AutoScrollViewPager autoScrollViewPager = getView(R.id.middle_banner_viewpager);
        BannerPagerAdapter adapter = new BannerPagerAdapter(moduleDatas.getElementDatas(), true);
        autoScrollViewPager.setAdapter(adapter);
        // The null check keeps a null list out of the single-banner branch, so null is handled
        // like several banners.
        if (moduleDatas.getElementDatas() != null && moduleDatas.getElementDatas().size() == 1) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) autoScrollViewPager.getLayoutParams());
            // Writes into the pager's existing FrameLayout params, so the pager's parent must be a
            // FrameLayout or the cast above throws.
            params.rightMargin = DensityUtil.dip2px(getContext(), 10);
        } else {
            autoScrollViewPager.startAutoScroll(DEFAULT_INTERNAL_IM_MILLIS);
            autoScrollViewPager.setPageMargin(DensityUtil.dip2px(getContext(), 10));
            autoScrollViewPager.setOffscreenPageLimit(3);
            autoScrollViewPager.setScrollFactgor(8);
        }
        setPageClickListener(autoScrollViewPager, moduleDatas);
    }

    private void setPageClickListener(AutoScrollViewPager pager, final ModuleDatas module) {
        if (PatchProxy.proxy(new Object[]{pager, module}, this, changeQuickRedirect, false, 4443,
                new Class[]{AutoScrollViewPager.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (module == null) {
            return;
        }
        // The list is captured at bind time; later clicks index this list, not any newer data.
        final List<ElementDatas> elements = module.getElementDatas();
        pager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager pager, int position) {
                if (PatchProxy.proxy(new Object[]{pager, position}, this,
                        changeQuickRedirect, false, 4444, new Class[]{AutoScrollViewPager.class,
                                int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (elements == null) {
                    return;
                }
                if (mListener != null) {
                    // get(position) expects the pager to report positions within the captured
                    // list's size.
                    ElementDatas element = elements.get(position);
                    mListener.onClick(element, module.getModuleId(), 0, position);
                }
            }
        });
    }
}
