/*
 * Shows the category list's banner row as an auto-scrolling pager with a circle indicator. The
 * first bind builds the pager adapter from the model's banners, links the indicator to the pager
 * and installs a click listener. A click opens the tapped banner's toUrl in a web view and records
 * a "Category_Banner" click event. Because mHasBind guards this setup, the adapter and listener
 * keep the banners of the model from that first bind. Every bind, including the first, sets the
 * offscreen limit, starts auto scrolling and sets the scroll factor.
 */
package com.jd.b2b.category.pages.goodlist.viewholder;

import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.category.entity.EntityBanner;
import com.jd.b2b.category.entity.MultipleCategoryGoodListModel;
import com.jd.b2b.category.pages.goodlist.adapter.CategoryBannerPagerAdapter;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager;
import com.jd.b2b.component.widget.home.CirclePageIndicator;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CategoryBannderViewHolder extends BaseListViewHolder<MultipleCategoryGoodListModel> {
    /**
     * Static field passed to each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    AutoScrollViewPager bannerViewPager;
    CirclePageIndicator indicator;
    private boolean mHasBind = false;
    /**
     * Interval passed to startAutoScroll on every bind.
     */
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;

    public CategoryBannderViewHolder(View itemView) {
        super(itemView);
        bannerViewPager = (AutoScrollViewPager) itemView.findViewById(R.id.banner_view_pager);
        indicator= (CirclePageIndicator) itemView.findViewById(R.id.line_indicator);
    }

    @Override
    public void onBindViewHolder(final MultipleCategoryGoodListModel multipleGoodListModel) {
        if (PatchProxy.proxy(new Object[]{multipleGoodListModel}, this, changeQuickRedirect, false, 1083, new Class[]{MultipleCategoryGoodListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setup runs once per holder, so rebinding does not replace the adapter or stack click
        // listeners.
        if (!mHasBind) {
            CategoryBannerPagerAdapter pagerAdapter = new CategoryBannerPagerAdapter(multipleGoodListModel.banners, false);
            bannerViewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(bannerViewPager);
            bannerViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager imageCycleView, int position) {
                    if (PatchProxy.proxy(new Object[]{imageCycleView, position}, this, changeQuickRedirect, false, 1084, new Class[]{AutoScrollViewPager.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The pager position indexes the banners list directly, so page order must
                    // match list order.
                    EntityBanner entityBanner = multipleGoodListModel.banners.get(position);
                    WebViewActivity.gotoActivity(MyActivity.getCurrentMyActivity(), entityBanner.toUrl,17);
                    HashMap<String,String> hashMap=new HashMap<>();
                    // Position is turned into a string by concatenation, because the tracking map
                    // holds only strings.
                    hashMap.put("PosId",position+"");
                    hashMap.put("TargetUrl",entityBanner.toUrl);
                    ClickInterfaceParamBuilder builder=new ClickInterfaceParamBuilder();
                    String jsonString=ParamMapBuilder.buildJson(hashMap);
                    builder.setEventParam(jsonString).setEventId("Category_Banner").setPageId("CategoryList_Main").setPageNameDesc("分类列表页");
                    TrackUtils.saveNewJDClick(builder);
                }
            });
            mHasBind = true;
        }
        // These three calls sit outside the mHasBind guard, so each rebind restarts auto scrolling
        // with the same settings.
        bannerViewPager.setOffscreenPageLimit(3);
        bannerViewPager.startAutoScroll(DEFAULT_INTERNAL_IM_MILLIS);
        bannerViewPager.setScrollFactgor(8.0d);

    }
}
