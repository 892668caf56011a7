/*
 * Hosts a pull-to-refresh frame around a load-more RecyclerView and keeps the single item list
 * that subclasses fill. onCreateView inflates the layout, then sets up the recycler and adapter,
 * the refresh frame, the presenter and the empty-state views in that order, and may then run the
 * first load. With lazy loading on, the first load waits until the fragment is both created and
 * visible to the user. Subclasses implement loadDate, where true means refresh and false means
 * next page, and report back through setDate, addData, refreshComplete and loadMoreComplete.
 */
package com.jd.b2b.common.baselistfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListAdapter;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装列表通用方法
 */

public abstract class BaseListFragment<T> extends Fragment implements LoadMoreRecyclerView.OnLoadListener {

    /**
     * The adapter is built over this list object, so the shown code only changes it in place
     * (clear, addAll) and then notifies the adapter.
     */
    protected ArrayList<T> mListData = new ArrayList<>();
    protected BaseListAdapter mBtListAdapter;
    protected PtrClassicFrameLayout pull_scrollview;
    protected LinearLayout noDataLayout;
    protected ImageView iconNoData;
    protected TextView tvNoDataTip1;
    protected TextView tvNoDataTip2;
    public LoadMoreRecyclerView loadmore_recycler_view;
    /**
     * Together these gate the lazy first load: it runs once, when the view exists and the fragment
     * is visible, whichever of the two happens last.
     */
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;
    protected boolean isViewCreated;
    public View rootView;
    private boolean isEnablePullToRefresh = true;
    private boolean isEnableLoadmore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the container.
        rootView = inflater.inflate(getLayoutId(), null);
        // The recycler must come first because the refresh handler set up next reads
        // loadmore_recycler_view; findWidgets runs after initPresenter.
        initRecycleView();
        initPtrClassicFrameLayout();
        initPresenter();
        findWidgets();
        isViewCreated = true;
        // Without lazy loading the first load runs here at once; with it, only if
        // setUserVisibleHint already reported visible before the view existed. isViewCreated was
        // just set, so that part of the test always holds here.
        if ((!isNeedLazyLoad()) || (!isDataInitiated && isVisibleToUser && isViewCreated)) {
            loadDate(true);
            isDataInitiated = true;
        }
        return rootView;
    }

    /**
     * 是否需要懒加载
     */
    public boolean isNeedLazyLoad() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With lazy loading off the visibility flag is never recorded, because onCreateView
        // already loaded.
        if (!isNeedLazyLoad())
            return;
        this.isVisibleToUser = isVisibleToUser;
        // Covers the view being created first and the fragment shown later; isDataInitiated keeps
        // this first load to one run.
        if (!isDataInitiated
                && this.isVisibleToUser
                && isViewCreated) {
            loadDate(true);
            isDataInitiated = true;
        }
    }

    /**
     * 初始化view
     */
    public void findWidgets() {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        if (noDataLayout != null) {
            iconNoData = (ImageView) noDataLayout.findViewById(R.id.icon_no_data);
            tvNoDataTip1 = (TextView) noDataLayout.findViewById(R.id.tv_nodata_tip1);
            tvNoDataTip2 = (TextView) noDataLayout.findViewById(R.id.tv_nodata_tip2);
        }
    }

    /**
     * 初始化页面layout res
     */
    public int getLayoutId() {
        return R.layout.common_f_recyclerview;
    }

    /**
     * 初始化下拉刷新
     */
    public void initPtrClassicFrameLayout() {
        pull_scrollview = rootView.findViewById(R.id.pull_scrollview);
        // 全局设置
        pull_scrollview.setResistance(1.7f);
        pull_scrollview.setRatioOfHeaderHeightToRefresh(0.2f);
        pull_scrollview.setDurationToClose(200);
        pull_scrollview.setDurationToCloseHeader(1000);
        pull_scrollview.setPullToRefresh(true);
        pull_scrollview.disableWhenHorizontalMove(true);
        pull_scrollview.setKeepHeaderWhenRefresh(true);
        pull_scrollview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // With refresh on, a pull starts only when the recycler cannot scroll further up;
                // with it off this returns false, so no pull starts.
                if (isEnablePullToRefresh) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, loadmore_recycler_view, header);
                } else {
                    return isEnablePullToRefresh;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                startRefresh();
            }
        });
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        loadDate(true);
    }


    /**
     * 设置是否可以刷新
     */
    public void setEnablePullToRefresh(boolean isEnablePullToRefresh) {
        // Stored as well so checkCanDoRefresh refuses pulls; the null check allows calling this
        // before onCreateView.
        this.isEnablePullToRefresh = isEnablePullToRefresh;
        if (pull_scrollview != null) {
            pull_scrollview.setPullToRefresh(isEnablePullToRefresh);
        }
    }

    /**
     * 设置是否可以加载更多
     */
    public void setEnableLoadMore(boolean isEnableLoadmore) {
        this.isEnableLoadmore = isEnableLoadmore;
        // Needs the recycler to exist, so this may only be called after onCreateView.
        loadmore_recycler_view.setLoadMoreEnabled(isEnableLoadmore);

    }

    /**
     * 初始化 loadmore
     */
    public boolean initEnableLoadMore() {
        return true;
    }


    public void initRecycleView() {
        loadmore_recycler_view = rootView.findViewById(R.id.loadmore_recycler_view);
        mBtListAdapter = new BaseListAdapter<>(this, mListData);
        loadmore_recycler_view.setAdapter(mBtListAdapter);
        loadmore_recycler_view.setLayoutManager(getLayoutManager());
        // Subclasses can start with load-more off by overriding initEnableLoadMore.
        loadmore_recycler_view.setLoadMoreEnabled(initEnableLoadMore());
        loadmore_recycler_view.setOnLoadListener(this);
        loadmore_recycler_view.setNoMoreHint(getNoMoreHint());
    }

    private String getNoMoreHint() {
        return "————   到底啦  (*￣m￣*)   ————";
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();


    /**
     * 加载数据
     *
     * @param isRefreshData 是否刷新数据
     */
    public abstract void loadDate(boolean isRefreshData);

    /**
     * 是否还有下一页
     */
    public abstract boolean canLoadMorePageData();

    @Override
    public void onLoadMore() {
        // When there is no next page, an empty list gets an empty footer hint and a non-empty one
        // gets the standard hint back, then noMore marks the end.
        if (canLoadMorePageData()) {
            loadDate(false);
        } else {
            if (mListData == null || mListData.size() == 0) {
                loadmore_recycler_view.setNoMoreHint("");
            } else {
                loadmore_recycler_view.setNoMoreHint(getNoMoreHint());
            }
            loadmore_recycler_view.noMore();
        }
    }

    public abstract BaseListViewHolder getBaseViewHolder(int viewType);

    /**
     * 获取itemType
     */
    public abstract int getItemViewType(int position);

    public void setDate(List<T> date) {
        List<T> data_list;
        // A null argument counts as an empty list and shows the empty-state view. The argument
        // must not be mListData itself, because clear would empty it before the copy.
        if (date == null) {
            data_list = new ArrayList<T>();
        } else {
            data_list = date;
        }
        mListData.clear();
        mListData.addAll(data_list);

        if (mListData.size() == 0) {
            showNoDate();
        } else {
            hideNoData();
        }
        mBtListAdapter.notifyDataSetChanged();
    }

    public void addData(List<T> date) {
        List<T> data_list;
        if (date == null) {
            data_list = new ArrayList<T>();
        } else {
            data_list = date;
        }
        // Ends the footer's loading state before appending. Unlike setDate, this never touches the
        // empty-state view.
        loadmore_recycler_view.loadMoreComplete();
        mListData.addAll(data_list);
        mBtListAdapter.notifyDataSetChanged();
    }


    public void refreshComplete() {
        pull_scrollview.refreshComplete();
    }

    public void loadMoreComplete() {
        loadmore_recycler_view.loadMoreComplete();
    }

    /**
     * 显示无数据页面
     */
    public void showNoDate() {
        // All three views come from findWidgets; if the layout lacks any of them, nothing is
        // shown.
        if (noDataLayout != null && tvNoDataTip1 != null && tvNoDataTip2 != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoDataTip1.setText("暂无数据");
            tvNoDataTip2.setText("");
        }
    }

    /**
     * 关闭没有数据提示
     */
    public void hideNoData() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
    }

}
