/*
 * Base list screen combining a title bar, pull-to-refresh, a load-more RecyclerView and
 * empty-state views. A pull calls refresh, which resets to page 1 and calls lazyLoadData. Reaching
 * the list end calls onLoadMore, which loads again while pages remain or shows the no-more footer
 * otherwise. When data arrives, subclasses call handleRefresh, which appends or replaces through
 * addDataList and clearDataList and ends the refresh. Subclasses supply the layout manager, title
 * and data hooks, and they keep page and pageCount current.
 */
package com.jd.b2b.component.base;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.component.widget.DividerGridItemDecoration;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseListFragment<T extends IBasePresenter, D> extends LazyLoadFragment<T, D> implements View.OnClickListener, IBaseView<T, D>, LoadMoreRecyclerView.OnLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected PtrClassicFrameLayout pullScrollview;
    protected LoadMoreRecyclerView recyclerView;
    protected LinearLayout noDataLayout;
    protected ImageView iconNoData;
    protected TextView tvNoDataTip1;
    protected TextView tvNoDataTip2;
    protected View titleBar;
    /**
     * Set by onLoadMore and cleared by refresh or handleRefresh. It tells handleRefresh whether to
     * append the arrived page or replace the list.
     */
    private boolean isLoadMore;
    /**
     * The next page to request, reset to 1 by refresh. Nothing here advances it, so subclasses
     * step it and set pageCount from each response.
     */
    protected int page = 1;
    protected int pageCount = 1;

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_base_list_layout;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1436, new Class[]{View.class}, Void.TYPE).isSupported) {
            titleBar = view.findViewById(R.id.layout_titlebar_model);
            TextView titleTv = (TextView) titleBar.findViewById(R.id.tv_title_model_text);
            ImageView leftBtn = (ImageView) titleBar.findViewById(R.id.ib_title_model_back);
            leftBtn.setOnClickListener(this);
            if (!TextUtils.isEmpty(getTitle())) {
                titleTv.setText(getTitle());
            }
            pullScrollview = (PtrClassicFrameLayout) view.findViewById(R.id.pull_scrollview);
            pullScrollview.setLastUpdateTimeRelateObject(this);
            pullScrollview.disableWhenHorizontalMove(true);
            pullScrollview.setPtrHandler(new PtrDefaultHandler() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 1443, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    } else if (BaseListFragment.this.canPullToRefresh()) {
                        return super.checkCanDoRefresh(frame, content, header);
                    } else {
                        return false;
                    }
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 1444, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                        BaseListFragment.this.refresh();
                    }
                }
            });
            recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(hasFixedSize());
            recyclerView.setLayoutManager(getLayoutManager());
            // getItemDecoration builds a new decoration on each call, so the null check and the
            // added decoration come from two separate instances.
            if (getItemDecoration() != null) {
                recyclerView.addItemDecoration(getItemDecoration());
            }
            recyclerView.setLoadMoreEnabled(isLoadMoreEnabled());
            recyclerView.setOnLoadListener(this);
            noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
            iconNoData = (ImageView) noDataLayout.findViewById(R.id.icon_no_data);
            tvNoDataTip1 = (TextView) noDataLayout.findViewById(R.id.tv_nodata_tip1);
            // The no-data views are only looked up here; showing or filling them is left to
            // subclasses.
            tvNoDataTip2 = (TextView) noDataLayout.findViewById(R.id.tv_nodata_tip2);
        }
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1437, new Class[0], RecyclerView.ItemDecoration.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ItemDecoration) proxyResult.result;
        }
        RecyclerView.ItemDecoration itemDecoration = null;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            itemDecoration = new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL);
        }

        // GridLayoutManager extends LinearLayoutManager, so a grid passes the first check too, and
        // this assignment swaps in the grid divider. Any other manager gets null and no
        // decoration.
        if (getLayoutManager() instanceof GridLayoutManager) {
            itemDecoration = new DividerGridItemDecoration(getContext());
        }
        return itemDecoration;
    }

    public boolean canPullToRefresh() {
        return true;
    }

    /**
     * 是否开启上拉加载更多
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * fix每个item是否等高是设置true
     */
    public boolean hasFixedSize() {
        return true;
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract String getTitle();

    /**
     * Resets to page 1 and clears the load-more and no-more state before reloading, so the footer
     * is shown again after a pull and page 1 replaces the list even after a failed load-more.
     */
    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1438, new Class[0], Void.TYPE).isSupported) {
            page = 1;
            isLoadMore = false;
            recyclerView.resetViewStatus();
            lazyLoadData();
        }
    }

    public void handleRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Ends the load-more footer and keeps the existing rows, so addDataList appends the
            // new page to them.
            recyclerView.loadMoreComplete();
        } else {
            clearDataList();
        }
        addDataList();
        if (pullScrollview != null) {
            pullScrollview.refreshComplete();
        }
        // With pageCount 1 or less, the footer switches to the no-more hint at once. Only in this
        // case does this method notify the adapter itself.
        if (pageCount <= 1) {
            doNoMore();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public abstract void addDataList();

    public abstract void clearDataList();

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1440, new Class[]{View.class}, Void.TYPE).isSupported && R.id.ib_title_model_back == view.getId()) {
            // Goes to the activity's onBackPressed, which in BaseActivity pops a fragment
            // back-stack entry before finishing.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onLoadMore() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1441, new Class[0], Void.TYPE).isSupported) {
            // page holds the next page to fetch: with pageCount 3, page 3 still loads, while page
            // 4 shows the no-more hint.
            if (pageCount >= page) {
                isLoadMore = true;
                lazyLoadData();
            } else {
                doNoMore();
            }
        }
    }

    private void doNoMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // preNoMoreSet runs before the hint is applied, so an override can adjust the footer
        // before noMore is shown.
        preNoMoreSet();
        recyclerView.setNoMoreHint(getNoMoreHint());
        recyclerView.noMore();
    }

    public void preNoMoreSet() {
    }

    public String getNoMoreHint() {
        return "———— 我是有底线的 ————";
    }
}
