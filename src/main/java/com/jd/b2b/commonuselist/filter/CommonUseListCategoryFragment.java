/*
 * Base list page that adds a category and brand filter on top of the list it inherits. Once the
 * view is created, it builds a FilterViewHelper and a presenter. It loads the category and brand
 * choices once, and only when the view exists and the page is visible. Results come back through
 * refreshCategoryView and refreshBrandView and are converted into adapter models. A chosen filter
 * goes to the subclass through onFilterRefresh. Filter clicks reported by the helper are logged as
 * tracking events tagged with tab_type and page_type. setEnvParams must set these before loading
 * so the right endpoints are used.
 */
package com.jd.b2b.commonuselist.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.commonuselist.goodlist.CommonUseListFragmentPresenter;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用清单列表的--页面,带分类/品牌筛选
 */
public abstract class CommonUseListCategoryFragment<T> extends BaseListFragment<T> implements
        CommonUseListCategoryContract.View, FilterViewHelper.FilterViewEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonUseListCategoryPresenter presenterCate;
    private FilterViewHelper filterViewHelper;
    /**
     * isFilterViewCreated becomes true once onViewCreated has built the helper and the presenter.
     * isFilterDataInit makes the first fetch run only once per fragment instance.
     */
    private boolean isFilterDataInit, isFilterViewCreated;
    /**
     * Mirrors the last value passed to setUserVisibleHint. The first fetch waits until it is true.
     */
    private boolean isFilterVisibleToUser;
    /**
     * Each is "1" or "2" and is set by setEnvParams. tab_type picks the request endpoints, and
     * both values are attached to tracking events. They stay null if setEnvParams never receives a
     * usable presenter.
     */
    private String tab_type, page_type;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1306, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onViewCreated(view, savedInstanceState);
        // Built after super.onViewCreated. The fragment itself is passed as the FilterViewEvent
        // receiver, so filter clicks arrive in callback.
        filterViewHelper = new FilterViewHelper(getActivity(), rootView, new FilterViewHelper.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFilterResult(FilterViewHelper.FilterModel filterModel) {
                if (PatchProxy.proxy(new Object[]{filterModel}, this, changeQuickRedirect, false, 1314, new Class[]{FilterViewHelper.FilterModel.class}, Void.TYPE).isSupported)
                    return;
                // A null result is ignored and the subclass is not told.
                if (filterModel == null) {
                    return;
                }
                // 未选品牌时按所选分类重新拉取品牌列表
                if (TextUtils.isEmpty(filterModel.brandIds)) {
                    // This is the same "-1" that onLoadData sends as cids for the first brand
                    // fetch, so the model passed on never has an empty brand value.
                    filterModel.brandIds = "-1";
                    presenterCate.getBrandList(tab_type, filterModel.cids);
                }
                // Runs for every non-null result, whether or not brands were chosen. The subclass
                // decides how to apply the model.
                onFilterRefresh(filterModel);
            }
        }, this);

        presenterCate = new CommonUseListCategoryPresenter(this);
        // Setting this before onLoadData lets a page that is already visible start its fetch here.
        // Otherwise a later setUserVisibleHint(true) starts it.
        isFilterViewCreated = true;
        onLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1307, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onViewCreated. In that case onLoadData's guard returns early
        // until the view and presenter exist.
        isFilterVisibleToUser = isVisibleToUser;
        onLoadData();
    }

    public void onLoadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1308, new Class[]{}, Void.TYPE).isSupported)
            return;
        // All three conditions must hold: the view is built, data is not yet loaded, and the page
        // is visible. For example, becoming visible before creation does nothing. Hiding and
        // showing the page again never fetches a second time.
        if (!isFilterViewCreated || isFilterDataInit || !isFilterVisibleToUser) return;
        // Set before the requests go out, so a failed request is not retried by later visibility
        // changes.
        isFilterDataInit = true;
        presenterCate.getCategoryList(tab_type);
        // Brands start with cids "-1". The two requests are independent and may finish in either
        // order.
        presenterCate.getBrandList(tab_type, "-1");
    }

    @Override
    public IMyActivity getMyActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1309, new Class[]{}, IMyActivity.class);
        if (proxyResult.isSupported) return (IMyActivity) proxyResult.result;
        // The host activity must implement IMyActivity, because the presenter queues its requests
        // on it.
        return (IMyActivity) getActivity();
    }

    @Override
    public void refreshCategoryView(List<CommonUseListCategoryModel.CategorysBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1310, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null or empty category list leaves the current category view unchanged.
        if (list != null && list.size() != 0) {
            List<CommonUseListCategoryAdapter.CategoryModel> i_list = new ArrayList<>();
            for (CommonUseListCategoryModel.CategorysBean categorysBean : list) {
                // Null entries from the parsed JSON are skipped rather than turned into blank
                // rows.
                if (categorysBean == null) continue;
                CommonUseListCategoryAdapter.CategoryModel model = new CommonUseListCategoryAdapter.CategoryModel();
                model.cid = categorysBean.cid;
                model.cname = categorysBean.cname;
                i_list.add(model);
            }
            filterViewHelper.initCategoryView(i_list);
        }

    }

    @Override
    public void refreshBrandView(List<CommonUseListCategoryBrandModel.BrandsBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1311, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // Unlike the category path, an empty list still reaches initBrandView.
        List<CommonUseListCategoryAdapter.CategoryModel> i_list = new ArrayList<>();
        for (CommonUseListCategoryBrandModel.BrandsBean bean : list) {
            if (bean == null) continue;
            CommonUseListCategoryAdapter.CategoryModel model = new CommonUseListCategoryAdapter.CategoryModel();
            // Brand ids reuse the cid field, so the same adapter model serves both filters.
            model.cid = bean.brandId;
            model.cname = bean.brandName;
            i_list.add(model);
        }
        filterViewHelper.initBrandView(i_list);
    }

    public void setFilterVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1312, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        // Does nothing before onViewCreated has built the helper, or when the helper has no filter
        // layout.
        if (filterViewHelper != null && filterViewHelper.getFilterLayout() != null) {
            filterViewHelper.getFilterLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEnvParams(CommonUseListFragmentPresenter presenter) {
        if (presenter != null && presenter.commonUseListFragmentModule != null) {
            // commonType 0 maps to tab_type "1" and any other value maps to "2". The presenter
            // calls the purchase endpoints for "1" and the collection endpoints otherwise.
            tab_type = presenter.commonUseListFragmentModule.commonType == 0 ? "1" : "2";
            // showIsNormalOrEasy true gives page_type "1" and false gives "2". Here it is used
            // only in tracking events.
            page_type = presenter.commonUseListFragmentModule.showIsNormalOrEasy ? "1" : "2";
        }
    }

    /**
     * Called with each non-null filter result after the brand value has been defaulted.
     */
    public abstract void onFilterRefresh(FilterViewHelper.FilterModel filterModel);

    @Override
    public void callback(FilterViewHelper.EventType eventType, String... params) {
        if (PatchProxy.proxy(new Object[]{eventType, params}, this, changeQuickRedirect, false, 1313, new Class[]{FilterViewHelper.EventType.class, String[].class}, Void.TYPE).isSupported)
            return;
        ClickInterfaceParamBuilder builder;
        // Each listed case logs one click with its own event id and label under the same page id,
        // and adds tab_type and page_type. An event type with no case logs nothing.
        switch (eventType) {
            case firstEntry:
                builder = new ClickInterfaceParamBuilder("MyPurchase_SelectClassification", "分类筛选入口", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
            case firstEntrySelected:
                builder = new ClickInterfaceParamBuilder("MyPurchase_Classification_Category", "分类浮层单个分类", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                // Selected events read params[0] as the id and params[1] as the name, so callers
                // must pass at least two values.
                builder.addMapParam("category_id", params[0]);
                builder.addMapParam("category_name", params[1]);
                TrackUtils.saveNewJDClick(builder);
                break;
            case firstEntryReset:
                builder = new ClickInterfaceParamBuilder("MyPurchase_Classification_Reset", "分类浮层「重置」", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
            case firstEntryConfirm:
                builder = new ClickInterfaceParamBuilder("MyPurchase_Classification_Determine", "分类浮层「确定」", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
            case secondEntry:
                builder = new ClickInterfaceParamBuilder("MyPurchase_SelectBrand", "品牌筛选入口", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
            case secondEntrySelected:
                builder = new ClickInterfaceParamBuilder("MyPurchase_SelectBrand_Brand", "品牌浮层单个品牌", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                // The brand id comes first and the name second, as in the category case.
                builder.addMapParam("brand_id", params[0]);
                builder.addMapParam("brand_name", params[1]);
                TrackUtils.saveNewJDClick(builder);
                break;
            case secondEntryReset:
                builder = new ClickInterfaceParamBuilder("MyPurchase_SelectBrand_Reset", "品牌浮层「重置」", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
            case secondEntryConfirm:
                builder = new ClickInterfaceParamBuilder("MyPurchase_SelectBrand_Determine", "品牌浮层「确定」", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
            case promotion:
                builder = new ClickInterfaceParamBuilder("MyPurchase_OnlyPromotion", "只看促销", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
            case stock:
                builder = new ClickInterfaceParamBuilder("MyPurchase_OnlyInStock", "只看有货", "PurchaseList_Main", "常用清单");
                builder.addMapParam("tab_type", tab_type);
                builder.addMapParam("page_type", page_type);
                TrackUtils.saveNewJDClick(builder);
                break;
        }
    }
}
