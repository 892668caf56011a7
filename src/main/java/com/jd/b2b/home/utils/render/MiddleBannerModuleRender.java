/*
 * Renders a banner carousel whose behaviour depends on the element count. A single banner is shown
 * static with a right margin. Any other count, including none, gets auto-scrolling with page
 * spacing and preloaded neighbours. Page taps are forwarded to the inherited mListener with the
 * element at that position and the module's id.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.home.adapter.BannerPagerAdapter;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.ModuleDatas;

import java.util.List;

public class MiddleBannerModuleRender extends ModuleRender {

    /**
     * Auto-scroll interval in milliseconds passed to startAutoScroll.
     */
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;
    public MiddleBannerModuleRender(Context context) {
        super(context);
    }


    @Override
    public void renderModule(ViewGroup layout, ModuleDatas module) {

        AutoScrollViewPager viewPager = (AutoScrollViewPager)getView(R.id.middle_banner_viewpager);
        BannerPagerAdapter adapter = new BannerPagerAdapter(module.getElementDatas(), true);
        viewPager.setAdapter(adapter);
        // Exactly one element gets a 10dp right margin and no auto-scroll. Zero, null or two or
        // more elements take the scrolling branch.
        if (module.getElementDatas() != null && module.getElementDatas().size() == 1) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)viewPager.getLayoutParams();
            params.rightMargin = DensityUtil.dip2px(getContext(), 10);
        } else {
            viewPager.startAutoScroll(DEFAULT_INTERNAL_IM_MILLIS);
            viewPager.setPageMargin(DensityUtil.dip2px(getContext(), 10));
            // Keeps up to three pages on each side alive so neighbouring banners are already laid
            // out when they slide in.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setScrollFactgor(8.0);
        }
        setPageClickListener(viewPager, module);
    }

    @Override
    public int getModuleRootResId(ModuleDatas data) {
        return R.layout.home_new_model_middle_banner;
    }

    private void setPageClickListener(AutoScrollViewPager viewPager, final ModuleDatas module) {
        // Without elements no click listener is set, so taps do nothing.
        if (module == null || module.getElementDatas() == null) return;
        final List<ElementDatas> elements = module.getElementDatas();
        viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager v, int position) {
                if (elements != null && mListener != null) {
                    // The position indexes the same list given to BannerPagerAdapter, so pages and
                    // elements stay aligned.
                    ElementDatas data = elements.get(position);
                    mListener.onClick(data, module.getModuleId(), 0, position);
                }
            }
        });
    }
}
