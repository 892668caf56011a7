/*
 * Shows the banner row at the top of the brand guide list: an auto-scrolling pager of one brand
 * center entry's images, with a page indicator. Tapping a page opens that element's link. The
 * constructor pads the row for a display notch, using values read from ApplicationCache. The pager
 * adapter, indicator and click handler are set up once, on the first bind with usable data. Later
 * binds only reapply the pager settings and restart auto scroll.
 */
package com.jd.b2b.memberincentives.brandguide;

import android.content.Context;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.component.widget.home.CirclePageIndicator;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.home.adapter.BannerPagerAdapter;
import com.jd.b2b.home.adapter.viewholder.AbstractViewHolder;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.memberincentives.model.MemberBrandCenterModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class BrandGuideBannerViewHolder extends AbstractViewHolder<MemberBrandCenterModel.DataBean.MemberBrandCentersBean> {
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;
    /**
     * Set by the first bind that reaches the setup, so later binds keep the pages and links of
     * that first item.
     */
    private boolean mHasBind = false;
    private Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BrandGuideBannerViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        initNotch();
    }

    private void initNotch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both values come from a shared cache and may be absent. A missing notch height counts as
        // 0, and a missing or false flag leaves the padding unchanged.
        Boolean hasNotch = (Boolean) ApplicationCache.getInstance().get("hasNotch");
        Integer notchHeight = (Integer) ApplicationCache.getInstance().get("notchHeight");
        if (notchHeight == null) {
            notchHeight = 0;
        }

        if (hasNotch != null && hasNotch) {
            // Only the top padding is set, so the banner starts below the notch; a height of 80,
            // for example, pushes the content 80 pixels down.
            itemView.setPadding(0, notchHeight, 0, 0);
        }
    }

    @Override
    public void bind(MemberBrandCenterModel.DataBean.MemberBrandCentersBean itemResponse) {
        if (PatchProxy.proxy(new Object[]{itemResponse}, this, changeQuickRedirect, false, 6957, new Class[]{MemberBrandCenterModel.DataBean.MemberBrandCentersBean.class}, Void.TYPE).isSupported
                || itemResponse == null || itemResponse.elementList == null || itemResponse.elementList.size() == 0) {
            return;
        }
        AutoScrollViewPager viewPager = (AutoScrollViewPager) getView(R.id.banner_view_pager);
        if (!mHasBind) {
            CirclePageIndicator lineIndicator = (CirclePageIndicator) getView(R.id.line_indicator);
            List<ElementDatas> datas = new ArrayList<>();
            // Only each element's imgUrl goes into the pager data; the links stay in elementList
            // for the click handler.
            for (int i = 0; i < itemResponse.elementList.size(); i++) {
                ElementDatas data = new ElementDatas();
                data.setImgUrl(itemResponse.elementList.get(i).imgUrl);
                datas.add(data);
            }
            viewPager.setAdapter(new BannerPagerAdapter(datas, false));
            lineIndicator.setViewPager(viewPager);
            setPageClickListener(viewPager, itemResponse.elementList);
            mHasBind = true;
        }
        // These run on every bind, including rebinds, so auto scroll restarts whenever the row is
        // bound again.
        viewPager.setOffscreenPageLimit(3);
        viewPager.startAutoScroll(DEFAULT_INTERNAL_IM_MILLIS);
        viewPager.setScrollFactgor(8.0);
    }

    private void setPageClickListener(AutoScrollViewPager viewPager, final List<MemberBrandCenterModel.DataBean.MemberBrandCentersBean.ElementListBean> elementList) {
        if (PatchProxy.proxy(new Object[]{viewPager, elementList}, this, changeQuickRedirect, false, 6958, new Class[]{AutoScrollViewPager.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageClick(AutoScrollViewPager pageView, int pageIndex) {
                if (PatchProxy.proxy(new Object[]{pageView, new Integer(pageIndex)}, this, changeQuickRedirect, false, 6959, new Class[]{AutoScrollViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // pageIndex indexes elementList directly, because the pager pages were built in
                // the same order. The context must be a MyActivity, which holds when
                // BrandGuideActivity passes itself.
                if (elementList != null) {
                    String url = elementList.get(pageIndex).toUrl;
                    ((MyActivity) mContext).toMWithLogin(url, "", false, 1, false, 0);
                }
            }
        });
    }
}
