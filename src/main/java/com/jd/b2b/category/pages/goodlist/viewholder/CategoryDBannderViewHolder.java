/*
 * Shows the category list's banner row in an AutoDBannerView. On the first bind with a non-null
 * model and banner list, each banner's image URL becomes a bean from DBannerView.getIDBBannerBean.
 * Those beans are handed to setData only during a layout pass in which the view already has a
 * width. A page click opens that banner's toUrl in a web view and records a "Category_Banner"
 * click event. The owner forwards lifecycle events through onStop and onResume, which pass them on
 * to the banner view.
 */
package com.jd.b2b.category.pages.goodlist.viewholder;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jd.b2b.R;
import com.jd.b2b.category.entity.EntityBanner;
import com.jd.b2b.category.entity.MultipleCategoryGoodListModel;
import com.jd.b2b.category.widget.AutoDBannerView;
import com.jd.b2b.category.widget.DBannerView;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryDBannderViewHolder extends BaseListViewHolder<MultipleCategoryGoodListModel> {
    private static final int DEFAULT_INTERNAL_IM_MILLIS = 4000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up from R.id.recycler; onStop and onResume skip their work when this lookup gave
     * null.
     */
    AutoDBannerView bannerViewPager;
    private boolean mHasBind = false;
    /**
     * Only the layout listener reads and sets this flag. mHasBind guards a different step:
     * registering the listeners in the first place.
     */
    private boolean hasAdd=false;

    public CategoryDBannderViewHolder(View itemView) {
        super(itemView);
        bannerViewPager = itemView.findViewById(R.id.recycler);
    }

    /**
     * Forwards the host's stop to the banner view; the null check covers a layout without
     * R.id.recycler.
     */
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1085, new Class[0], Void.TYPE).isSupported || this.bannerViewPager == null) {
            return;
        }
        this.bannerViewPager.onStop();
    }

    /**
     * Counterpart of onStop; the owner is expected to call it when the host resumes.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1086, new Class[0], Void.TYPE).isSupported || this.bannerViewPager == null) {
            return;
        }
        this.bannerViewPager.onResume();
    }

    @Override
    public void onBindViewHolder(final MultipleCategoryGoodListModel multipleGoodListModel) {
        // Once mHasBind is set, later binds return at once, so listeners are registered only once
        // per holder.
        if (PatchProxy.proxy(new Object[]{multipleGoodListModel}, this, changeQuickRedirect, false, 1087, new Class[]{MultipleCategoryGoodListModel.class}, Void.TYPE).isSupported || mHasBind) {
            return;
        }
        // A null model or banner list leaves mHasBind false, so a later bind with data can still
        // run the setup.
        if (multipleGoodListModel != null && multipleGoodListModel.banners != null) {
            // Holds only the image beans and is final so the layout listener can capture it. Click
            // targets are read from the model's banners instead.
            final ArrayList arrayList = new ArrayList();
            for (int i = 0; i < multipleGoodListModel.banners.size(); i++) {
                // Beans are added in banner order, so page index i refers to banners.get(i) in the
                // click listener below.
                arrayList.add(DBannerView.getIDBBannerBean(multipleGoodListModel.banners.get(i).getImageUrl()));
            }


            // Data is set only once the view has been laid out with a real width
            bannerViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener is removed once data is set. A width of 0
                    // skips the pass, and hasAdd keeps setData to exactly one call.
                    if(bannerViewPager.getWidth()>0&&!hasAdd) {
                        bannerViewPager.setData(arrayList);
                        hasAdd=true;
                        // After removal, later layout passes no longer reach this listener.
                        bannerViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }


            });

            bannerViewPager.setOnPageClickListener(new DBannerView.OnPageClickListener() {
                @Override
                public void onPageClick(DBannerView imageCycleView, int position) {
                    if (PatchProxy.proxy(new Object[]{imageCycleView, new Integer(position)}, this, changeQuickRedirect, false, 1089, new Class[]{DBannerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Uses the captured model from the first successful bind; the position matches
                    // the bean list built in the same order.
                    EntityBanner entityBanner = multipleGoodListModel.banners.get(position);
                    WebViewActivity.gotoActivity(MyActivity.getCurrentMyActivity(), entityBanner.toUrl, 17);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("PosId", position + "");
                    hashMap.put("TargetUrl", entityBanner.toUrl);
                    ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder();
                    String jsonString = ParamMapBuilder.buildJson(hashMap);
                    builder.setEventParam(jsonString).setEventId("Category_Banner").setPageId("CategoryList_Main").setPageNameDesc("分类列表页");
                    TrackUtils.saveNewJDClick(builder);
                }
            });
            mHasBind = true;
        }
    }
}
