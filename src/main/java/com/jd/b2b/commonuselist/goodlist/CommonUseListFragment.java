/*
 * Shows a two-column goods list with add-to-cart, filter and exposure tracking, acting as the view
 * side of a presenter that owns the data and requests. initPresenter builds a
 * CommonUseListFragmentPresenter with getCommonType(), so a subclass picks the list kind by
 * overriding that one method. The presenter loads pages through loadDate and sends results back
 * through setListData, addListData and onLoadEnd. The fragment turns each item's multiple type
 * into a view type, a view holder and a span size. Scrolling, resume and pause are passed on to
 * the presenter's exposure hooks.
 */
package com.jd.b2b.commonuselist.goodlist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.commonuselist.filter.CommonUseListCategoryFragment;
import com.jd.b2b.commonuselist.filter.FilterViewHelper;
import com.jd.b2b.commonuselist.goodlist.viewholder.CommonGoodsItemlNoDataHolder;
import com.jd.b2b.commonuselist.goodlist.viewholder.CommonGoodsItemlOffLineViewHolder;
import com.jd.b2b.commonuselist.goodlist.viewholder.CommonGoodsItemlRectViewHolder;
import com.jd.b2b.commonuselist.goodlist.viewholder.CommonGoodsItemlTextViewHolder;
import com.jd.b2b.commonuselist.goodlist.viewholder.CommonGoodsItemlTitleHolder;
import com.jd.b2b.commonuselist.goodlist.viewholder.CommonGoodsItemlViewHolder;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonUseListFragment extends CommonUseListCategoryFragment<WareInfoEntityNormal> implements CommonUseListFragmentView {
    /**
     * List kinds passed to the presenter and module; the module chooses its exposure labels by
     * comparing against these values.
     */
    public static final int COMMON_TYPE_PURCHASE = 0;
    public static final int COMMON_TYPE_FAVRECOMMOND = 1;

    public static CommonUseListFragment newInstance() {
        Bundle bundle = new Bundle();
        CommonUseListFragment fragment = new CommonUseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in initPresenter; the lifecycle, filter and loading methods below use it without a
     * null check, so they expect initPresenter to have run first.
     */
    public CommonUseListFragmentPresenter persenter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_use_list;
    }


    @Override
    public void initRecycleView() {
        super.initRecycleView();
        // Each scroll step asks the presenter to record exposure; the null check covers scroll
        // events that arrive before the presenter exists.
        loadmore_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (persenter != null)
                    persenter.dealRecommandExposureMd();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initPresenter() {
        // getCommonType can be overridden, so a subclass decides at creation which request and
        // exposure settings the module gets.
        persenter = new CommonUseListFragmentPresenter(this, getCommonType());
        setEnvParams(persenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        persenter.onResumeExposureHelper();
    }

    @Override
    public void onPause() {
        super.onPause();
        persenter.onPauseExposureHelper();
    }

    @Override
    public void onFilterRefresh(FilterViewHelper.FilterModel filterModel) {
        if (filterModel != null) {
            // The filter is stored on the module before loadGoodList(true) reloads from the first
            // page, so the new request uses it; a null filter leaves the list unchanged.
            persenter.commonUseListFragmentModule.filterModel = filterModel;
            persenter.loadGoodList(true);
        }
    }

    @Override
    public void onAddCartSucess(int[] count) {
        // Redraws every row so the item holders show the cart change; the count array is not read
        // here.
        mBtListAdapter.notifyDataSetChanged();
        ToastUtils.showToast("商品已放入购物车");

    }

    @Override
    public void onAddCartError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("商品无法放入购物车哦");

        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onLoadEnd() {
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public IMyActivity getMyActivity() {
        return (IMyActivity) getActivity();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mBtListAdapter != null) {
            mBtListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ArrayList<WareInfoEntityNormal> getListData() {
        return mListData;
    }

    @Override
    public void showOrDissmiss(boolean isShow) {
        setFilterVisible(isShow);

    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return (GridLayoutManager) loadmore_recycler_view.getLayoutManager();
    }

    @Override
    public int getHeadCount() {
        return loadmore_recycler_view.getHeadersCount();
    }


    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {
        switch (viewType) {
            // Each case maps a module multiple type to its holder; unknown types fall back to the
            // normal goods holder, which also matches the 0 that getItemViewType returns for
            // positions past the data.
            case CommonUseListFragmentModule.MULTIPLECOMMON_NORMAL_GOODITEM:
                return new CommonGoodsItemlViewHolder(this, loadmore_recycler_view, persenter.addGoodToCartLinstener);
            case CommonUseListFragmentModule.MULTIPLECOMMON_NORMAL_GOODITEM_TEXT:
                return new CommonGoodsItemlTextViewHolder(this, loadmore_recycler_view, persenter.addGoodToCartLinstener);

            case CommonUseListFragmentModule.MULTIPLECOMMON_NORMAL_NOGOODLIST:
                // The no-data holder receives the type and the filter object as they are at the
                // moment it is created.
                return new CommonGoodsItemlNoDataHolder(this, loadmore_recycler_view, persenter.commonUseListFragmentModule.commonType, persenter.commonUseListFragmentModule.filterModel);
            case CommonUseListFragmentModule.MULTIPLECOMMON_RECOMMOND_GOODITEM:
                return new CommonGoodsItemlRectViewHolder(this, persenter.addGoodToCartLinstener);
            case CommonUseListFragmentModule.MULTIPLECOMMON_NORMAL_GOODITEM_OFFLINE:
                return new CommonGoodsItemlOffLineViewHolder(this, loadmore_recycler_view, persenter.addGoodToCartLinstener);
            case CommonUseListFragmentModule.MULTIPLECOMMON_RECOMMOND_TITLE:
                return new CommonGoodsItemlTitleHolder(this, loadmore_recycler_view);
            default:
                return new CommonGoodsItemlViewHolder(this, loadmore_recycler_view, persenter.addGoodToCartLinstener);
        }

    }

    @Override
    public boolean canLoadMorePageData() {
        return persenter.canLoadMorePager();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
    }

    @Override
    public void loadDate(boolean isFresh) {
        persenter.loadGoodList(isFresh);
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Recommended goods take one of the two spans, so two of them share a row; every
                // other type fills the whole row. Example: positions 4 and 5, both of type 4, sit
                // side by side.
                return (getItemViewType(i) == CommonUseListFragmentModule.MULTIPLECOMMON_RECOMMOND_GOODITEM) ? 1 : 2;
            }
        });
        return manager;

    }

    @Override
    public boolean isNeedLazyLoad() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the data return 0, which is MULTIPLECOMMON_NORMAL_GOODITEM.
        if (mListData.size() > position) {
            return mListData.get(position).getMultiple_type();
        } else {
            return 0;
        }
    }

    @Override
    public void setListData(ArrayList<WareInfoEntityNormal> data) {
        setDate(data);
    }

    @Override
    public void addListData(ArrayList<WareInfoEntityNormal> data) {
        addData(data);
    }

    @Override
    public void setDate(List<WareInfoEntityNormal> mListData) {
        // A null list is treated as empty, which shows the no-data state; the parameter shadows
        // the field, hence the this. prefix on the field.
        List<WareInfoEntityNormal> data = (mListData == null ? new ArrayList<>() : mListData);
        this.mListData.clear();
        this.mListData.addAll(data);
        if (this.mListData.size() == 0) {
            showNoDate();
        } else {
            hideNoData();
        }
        mBtListAdapter.notifyDataSetChanged();

        // Scrolls back to the top after a replace, but only when the adapter has rows to scroll
        // to.
        if (mBtListAdapter.getItemCount() > 0) {
            loadmore_recycler_view.scrollToPosition(0);
        }

    }

    /**
     * The default kind is purchase; FavRecommondFrament overrides this to switch to favourites.
     */
    public int getCommonType() {
        return COMMON_TYPE_PURCHASE;
    }

    public boolean changeNormalOrEasy() {
        // Toggles the presenter's display mode, then calls setEnvParams again as initPresenter
        // does, and returns the presenter's result.
        boolean show = persenter.changeShowNormalOrEasy();
        setEnvParams(persenter);
        return show;
    }
}
