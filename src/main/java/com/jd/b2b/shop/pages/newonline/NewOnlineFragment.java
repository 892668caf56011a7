/*
 * Lazily loaded list fragment showing a store's new products, grouped under date headers with two
 * products per row. It creates a NewOnlinePresenter, which requests pages and hands parsed rows
 * back through setListDataOnLine or addListDataOnLine. The fragment picks each row's view type
 * from whether its time is set. A login event, received through EventBus while the view exists,
 * reloads from page one. Pull-to-refresh is off, so further pages come only from load-more.
 */
package com.jd.b2b.shop.pages.newonline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.BaseListFragment;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.component.eventobject.LoginEvent;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.shop.pages.ShopActivity;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NewOnlineFragment extends BaseListFragment<ItemOnlineWareInfo> implements IShopOnLineGoodsListView {

    private NewOnlinePresenter presenter;
    /**
     * 类型
     */
    public static final int VIEW_TYPE_GOODS = 0, VIEW_TYPE_TIME = 1;

    public static NewOnlineFragment newInstance() {
        NewOnlineFragment fragment = new NewOnlineFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so login events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        TrackUtil.saveNewJDPV("Shop_Newset");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each LoginEvent. It clears the loaded flag, then reloads page
     * one at once only if the fragment is visible and its view is created; otherwise the flag is
     * simply left cleared.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent != null) {
            this.isDataInitiated = false;
            if (isDataInitiated || !isVisibleToUser || !isViewCreated) {
                return;
            }
            loadDate(true);
            isDataInitiated = true;
        }
    }

    @Override
    public boolean isNeedLazyLoad() {
        return true;
    }

    @Override
    public void initPresenter() {
        presenter = new NewOnlinePresenter(NewOnlineFragment.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_goods_two_column_recyclerview;
    }

    @Override
    public void findWidgets() {
        super.findWidgets();
        // Only load-more paging stays enabled for this list.
        setEnablePullToRefresh(false);
    }

    @Override
    public void onLoadMore() {
        // When the presenter says no page is left, an empty list gets a blank hint so no
        // end-of-list banner shows over nothing. A non-empty list shows the end-of-list text, and
        // noMore then marks the list finished.
        if (!canLoadMorePageData()) {
            if (mListData == null || mListData.size() == 0) {
                loadmore_recycler_view.setNoMoreHint("");
            } else {
                loadmore_recycler_view.setNoMoreHint("——————   到底啦  (*￣m￣*)   ——————");
            }
            loadmore_recycler_view.noMore();
        } else {
            loadDate(false);
        }
    }


    @Override
    public BaseListViewHolder getBaseViewHolder(int viewType) {
        BaseListViewHolder baseViewHolder;
        if (viewType == VIEW_TYPE_TIME) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_list_time_new_online, null);
            baseViewHolder = new NewOnlineTimeViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_newonline_gooditem, null);
            baseViewHolder = new HotOnLinViewHolder(view, presenter);
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions with no data behind them fall back to TIME; for example, with 3 rows loaded,
        // position 3 returns TIME.
        if (mListData == null || position >= mListData.size()) return VIEW_TYPE_TIME;
        // A row with time set is a header even if it carries products; a row with only info0 or
        // both infos returns GOODS.
        if(!TextUtils.isEmpty(mListData.get(position).time)){
            return VIEW_TYPE_TIME;
        }
        return VIEW_TYPE_GOODS;
    }


    @Override
    public void loadDate(boolean isClean) {
        presenter.loadData(isClean);
    }

    @Override
    public void showNoDate() {
        noDataLayout.setVisibility(View.VISIBLE);
        tvNoDataTip1.setText("暂无上新商品");
        tvNoDataTip2.setText("");
    }

    @Override
    public void hideNoData() {
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public MyActivity getMyActivity() {
        return (MyActivity) getActivity();
    }

    @Override
    public void onAddCartSucess(int[] startLocation) {
        // Redraws every row after a successful add, toasts a confirmation, then passes the start
        // location to the shop activity when hosted by one.
        mBtListAdapter.notifyDataSetChanged();
        ToastUtils.showToast("商品已放入购物车");
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).onAddCartSucess(startLocation);
        }

    }

    @Override
    public void onAddCartError(String errorTips) {
        // Uses a generic failure message when the server sent no tip, otherwise shows the server's
        // text.
        if (TextUtils.isEmpty(errorTips)) {
            ToastUtils.showToast("商品无法放入购物车哦");
        } else {
            ToastUtils.showToast(errorTips);
        }

    }

    /**
     * Rows for this list arrive as ItemOnlineWareInfo through setListDataOnLine and
     * addListDataOnLine instead of as plain WareInfo lists.
     */
    @Override
    public void setListData(ArrayList<WareInfo> wareInfos) {
    }

    @Override
    public void addListData(ArrayList<WareInfo> wareInfos) {
    }

    @Override
    public void initGoodsListOtherDate(JSONObjectProxy jSONObjectProxy, int page) {

    }

    @Override
    public void onLoadRefresh() {
        loadmore_recycler_view.resetViewStatus();
    }

    @Override
    public void onLoadEnd() {
        // Ends both the refresh and load-more indicators, since the same load path serves a clean
        // load and paging.
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public BaseListFragment getBaseFragment() {
        return this;
    }

    @Override
    public boolean isShowOneMoreTag() {
        return true;
    }

    @Override
    public boolean canLoadMorePageData() {
        // Reads the presenter's paging flag, which onLoadMore checks before requesting another
        // page.
        return presenter.canLoadMorePager;
    }

    @Override
    public void setListDataOnLine(ArrayList<ItemOnlineWareInfo> list){
        // Reached when the response came from a clean load, replacing the existing rows.
        setDate(list);
    }

    @Override
    public void addListDataOnLine(ArrayList<ItemOnlineWareInfo> list){
        // Reached for later pages; the rows appended here exclude any product already merged into
        // the last existing row.
        addData(list);
    }


    @Override
    public ArrayList<ItemOnlineWareInfo> getListData() {
        // Returns the fragment's own list, not a copy, so the presenter's edit to its last row
        // changes what is displayed.
        return mListData;
    }
}
