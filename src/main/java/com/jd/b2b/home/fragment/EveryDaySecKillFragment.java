/*
 * Shows one seckill activity's items as a paged list with pull-to-refresh and a header background
 * that grows and shrinks with dragging and scrolling. newInstance stores the activity id in the
 * arguments, and initView reads it back and wires up the adapter and listeners. lazyLoadData asks
 * the presenter for a page using page, pageSize and isNoStock. The presenter answers through
 * onRefresh or onError. onRefresh copies the paging state and latest rows from the response and
 * then calls handleRefresh, while addDataList appends that latest page to the accumulated rows.
 */
package com.jd.b2b.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.base.BaseListFragment;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.component.widget.home.LoadMoreView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.home.adapter.EveryDaySecKillAdapter;
import com.jd.b2b.home.contract.EveryDaySecKillContract;
import com.jd.b2b.home.model.EveryDayKillModel;
import com.jd.b2b.home.model.EveryDayKillWareInfo;
import com.jd.b2b.home.presenter.EveryDaySecKillPresenter;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 日常秒杀列表
 */

public class EveryDaySecKillFragment extends BaseListFragment<EveryDaySecKillContract.Present, EveryDayKillModel> implements EveryDaySecKillContract.View<EveryDayKillModel> {
    /**
     * Same redirect hook as in the other classes: when PatchProxy.isSupport accepts it, each
     * method hands its call to accessDispatch and returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bundle key shared by newInstance and initView; if the argument is missing, getInt returns
     * its default of 0 as the activity id.
     */
    private static String Key_1 = "actid";

    private EveryDaySecKillAdapter adapter;                             //列表适配器
    /**
     * Only clearDataList empties this list; every other path appends to it.
     */
    private ArrayList<EveryDayKillWareInfo> showInfoLists;          //当前显示的所有行
    private ArrayList<EveryDayKillWareInfo> wareInfoLists;          //接口返回的列表数据
    /**
     * Latest non-null response; preNoMoreSet reads its view-more URL, so onRefresh must have run
     * before the footer is styled.
     */
    private EveryDayKillModel dayKillModel;
    /**
     * Sent with every request and overwritten from every response; refresh sets it back to 0
     * before reloading.
     */
    private int isNoStock = 0;
    private int actid;
    private int pageSize = 10;
    /**
     * Footer text for the end of the list; onRefresh switches it to a view-more label when the
     * activity has a view-more URL, and getNoMoreHint returns the current value.
     */
    private String noMoreText = "————   到底啦  (*￣m￣*)   ————";
    private LoadMoreView loadMoreView;

    private PtrClassicFrameLayout pull_scrollview;
    private View bgView;
    /**
     * Header height from the layout, read once in initView; both scroll handlers clamp against it,
     * so the layout must give an exact height.
     */
    private int height;

    /**
     * 新建一个fragment
     */
    public static EveryDaySecKillFragment newInstance(int actId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actId)}, null, changeQuickRedirect, true, 4487, new Class[]{int.class}, EveryDaySecKillFragment.class)) {
            return (EveryDaySecKillFragment) PatchProxy.accessDispatch(new Object[]{new Integer(actId)}, null, changeQuickRedirect, true, 4487, new Class[]{int.class}, EveryDaySecKillFragment.class);
        } else {
            EveryDaySecKillFragment fragment = new EveryDaySecKillFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(Key_1, actId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_every_day_kill;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4488, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 4488, new Class[]{View.class}, Void.TYPE);
            return;
        }
        actid = getArguments().getInt(Key_1);
        super.initView(view);
        // Created after super.initView; clearDataList, addDataList and onError all read this list.
        showInfoLists = new ArrayList<>();

        bgView = view.findViewById(R.id.view);
        pull_scrollview = (PtrClassicFrameLayout) view.findViewById(R.id.pull_scrollview);
        view.findViewById(R.id.layout_titlebar_model).setVisibility(View.GONE);

        adapter = new EveryDaySecKillAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, list scrolls are not passed on to a nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Cached so preNoMoreSet can restyle the footer's text view.
        loadMoreView = recyclerView.getLoadMoreView();

        height = bgView.getLayoutParams().height;

        pull_scrollview.setOnMoveYOffset(new PtrFrameLayout.setOnMoveYOffset() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void moveYOffset(float dy) {
                if (PatchProxy.isSupport(new Object[]{new Float(dy)}, this, changeQuickRedirect, false, 4502, new Class[]{float.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Float(dy)}, this, changeQuickRedirect, false, 4502, new Class[]{float.class}, Void.TYPE);
                    return;
                }
                Log.i("TAG", "moveYOffset  " + dy);
                ViewGroup.LayoutParams params = bgView.getLayoutParams();
                // The int cast truncates the sum, so a delta of 0.7 on a height of 200 gives 200.7
                // and leaves it at 200.
                params.height = (int) (params.height + dy);
                if (params.height < height) {
                    params.height = height;
                }
                bgView.setLayoutParams(params);
            }

            @Override
            public void cancel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4503, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4503, new Class[0], Void.TYPE);
                    return;
                }
                ViewGroup.LayoutParams params = bgView.getLayoutParams();
                params.height = height;
                bgView.setLayoutParams(params);
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 4504, new Class[]{RecyclerView.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 4504, new Class[]{RecyclerView.class, int.class}, Void.TYPE);
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 4505, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 4505, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                Log.i("TAG", "dy  " + dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // getLayoutManager supplies a LinearLayoutManager, so this branch is the one that
                // runs for this list.
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Once row 0 leaves the screen, the header keeps its last height until row 0
                    // comes back.
                    if (firstItem == 0) {
                        ViewGroup.LayoutParams params = bgView.getLayoutParams();
                        params.height = params.height - dy;

                        if (params.height <= 0) {
                            params.height = 0;
                        } else if (params.height >= height) {
                            params.height = height;
                        }

                        bgView.setLayoutParams(params);
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4489, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4489, new Class[0], Void.TYPE);
            return;
        }
        // Cleared before the base refresh so the reload does not carry the flag from the previous
        // response.
        isNoStock=0;
        super.refresh();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4490, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4490, new Class[0], RecyclerView.LayoutManager.class);
        } else {
            return new LinearLayoutManager(getActivity());
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4491, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4491, new Class[0], RecyclerView.ItemDecoration.class);
        } else {
            // A vertical divider using a transparent drawable, so rows are spaced apart without a
            // visible line.
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_transparent_bg));
            return decoration;
        }
    }

    @Override
    public void clearDataList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4492, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4492, new Class[0], Void.TYPE);
            return;
        }
        // Only the shown rows are cleared; wareInfoLists keeps the last page until the next
        // response replaces it.
        showInfoLists.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addDataList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4493, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4493, new Class[0], Void.TYPE);
            return;
        }
        // There are three outcomes. A non-empty latest page is appended and shown. An empty page
        // after earlier rows ends paging with the no-more footer. An empty page with nothing shown
        // brings up the empty view. For example, pages of 10, 10 and then 0 rows leave 20 rows
        // with the footer showing.
        if (wareInfoLists != null && wareInfoLists.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            pull_scrollview.setVisibility(View.VISIBLE);
            // Appending rather than replacing is what makes pages build up.
            showInfoLists.addAll(wareInfoLists);
            adapter.setDate(dayKillModel,showInfoLists);
            adapter.notifyDataSetChanged();
        } else if (showInfoLists != null && showInfoLists.size() > 0) {

            recyclerView.setNoMoreHint(noMoreText);
            // The footer is styled before noMore shows it.
            preNoMoreSet();
            recyclerView.noMore();
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4494, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4494, new Class[0], Void.TYPE);
            return;
        }
        // The list and the pull container are hidden together, and the base class's empty layout
        // is filled with this screen's icon and two tips.
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        pull_scrollview.setVisibility(View.GONE);

        iconNoData.setImageResource(R.drawable.every_day_kill_empty);
        tvNoDataTip1.setText("暂无秒杀商品");
        tvNoDataTip2.setText("看看其他场次吧");
    }

    @Override
    public void lazyLoadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0], Void.TYPE);
        } else {
            // page is the base class's counter, which onRefresh overwrites from each response.
            presenter.getEecKillDate(actid, page, pageSize, isNoStock);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void setPresenter(EveryDaySecKillContract.Present presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, this, changeQuickRedirect, false, 4498, new Class[]{EveryDaySecKillContract.Present.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{presenter}, this, changeQuickRedirect, false, 4498, new Class[]{EveryDaySecKillContract.Present.class}, Void.TYPE);
            return;
        }
        // Builds an EveryDaySecKillPresenter bound to this view when called with null.
        if (presenter == null) {
            this.presenter = new EveryDaySecKillPresenter(this);
        }
    }

    @Override
    public IMyActivity getMyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4499, new Class[0], IMyActivity.class)) {
            return (IMyActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4499, new Class[0], IMyActivity.class);
        } else {
            // The cast requires the hosting activity to implement IMyActivity; any other host
            // throws ClassCastException.
            return (IMyActivity) getActivity();
        }
    }

    @Override
    public boolean isNonLazy() {
        return false;
    }

    @Override
    public String getNoMoreHint() {
        return noMoreText;
    }

    @Override
    public void preNoMoreSet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4500, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4500, new Class[0], Void.TYPE);
            return;
        }
        TextView mTvLoadMore = loadMoreView.getmTvLoadMore();
        // With a view-more URL, the footer becomes a centered, full-width button 40dp tall with
        // 10dp side margins; without one, it is gray text on a transparent background.
        if(!TextUtils.isEmpty(dayKillModel.getData().getActInfo().getViewMoreUrl())){
            mTvLoadMore.setBackgroundResource(R.drawable.bg_every_day_kill_good);
            mTvLoadMore.setTextColor(ContextCompat.getColor(B2bApp.getInstance(), R.color.text_check_more));
            mTvLoadMore.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(40));
            layoutParams.setMargins(dp2px(10), 0, dp2px(10), 0);
            mTvLoadMore.setLayoutParams(layoutParams);
        }else {
            mTvLoadMore.setTextColor(Color.GRAY);
            mTvLoadMore.setBackgroundResource(R.color.transparent);
        }
    }


    @Override
    public void onRefresh(final EveryDayKillModel response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 4496, new Class[]{EveryDayKillModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 4496, new Class[]{EveryDayKillModel.class}, Void.TYPE);
            return;
        }
        // A null response is ignored, leaving the paging state and the shown rows as they were.
        if (response == null) {
            return;
        }
        dayKillModel = response;

        // Paging state is taken from the response rather than counted locally, so the next
        // lazyLoadData asks for whatever page the response reported.
        page = response.getData().getPage();
        pageCount = response.getData().getPageCount();
        isNoStock = response.getData().getIsNoStock();

        if (!TextUtils.isEmpty(response.getData().getActInfo().getViewMoreUrl())) {

            // The view-more label replaces the end-of-list text, so the no-more footer also acts
            // as a link.
            noMoreText = "更多精彩内容 >";
            if(loadMoreView != null) {
                // The listener captures this response, so a tap uses the URL and status of the
                // latest response that set a listener.
                recyclerView.setOnLoadMoreClickListener(new LoadMoreRecyclerView.OnLoadMoreClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClickLoadMore() {

                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 4506, new Class[]{}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 4506, new Class[]{}, Void.TYPE);
                            return;
                        }

                        ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder().setPageId("Daily_Seckill")
                                .setEventId("Daily_Seckill_MoreDetails");
                        // The strategy id is added only when the data and the activity info are
                        // both present; the click is recorded either way.
                        if(null!=response.getData()&&null!=response.getData().getActInfo()){
                            builder.addMapParam("strategy_id",response.getData().getActInfo().getMdStrategyId());
                        }
                        TrackUtils.saveNewJDClick(builder);
                        // A status of 1 picks the first title, and any other status picks the
                        // second.
                        String viewTitle = response.getData().getActInfo().getStatus() == 1 ? "每日秒杀" : "疯狂夜市";
                        H5ContainerHelper.getInstance().toMWithLogin(response.getData().getActInfo().getViewMoreUrl(), viewTitle, false, 0, false);
                    }
                });
            }
        } else {
            noMoreText = "————   到底啦  (*￣m￣*)   ————";
        }
        // The cast expects an ArrayList; a null list passes the cast, and addDataList treats it as
        // an empty page.
        wareInfoLists = (ArrayList<EveryDayKillWareInfo>) response.getData().getWareInfoList();

        handleRefresh();
    }

    @Override
    public void onError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4497, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4497, new Class[0], Void.TYPE);
            return;
        }
        // A failed request with no rows shown yet shows the same empty view as a successful but
        // empty first page; rows already shown stay visible, and the footer and pull header stop
        // loading so the user can try again.
        if (showInfoLists == null || showInfoLists.isEmpty()) {
            showEmptyView();
        } else {
            recyclerView.loadMoreComplete();
            pull_scrollview.refreshComplete();
        }
    }

    private int dp2px(float dipValue) {
        if (PatchProxy.isSupport(new Object[]{new Float(dipValue)}, this, changeQuickRedirect, false, 4501, new Class[]{float.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Float(dipValue)}, this, changeQuickRedirect, false, 4501, new Class[]{float.class}, Integer.TYPE);
        } else {
            // Converts dp to pixels rounded to the nearest pixel: at density 2.75, 10dp gives
            // 27.5, plus 0.5 is 28.0, which truncates to 28.
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5f);
        }
    }

}
