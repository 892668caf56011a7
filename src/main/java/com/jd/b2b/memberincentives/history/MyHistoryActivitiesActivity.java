/*
 * Shows the user's past activities as a list that supports pull-to-refresh and load-more, driven
 * by MyHistoryActivitiesPresenter. onCreate creates the presenter before initData calls its start
 * to request page 1. The pull handler and the load-more listener installed in initView also call
 * into the presenter. The presenter answers through onSetMemberBrandList for page 1,
 * onAddMemberBrandList for later pages, or onError; each of these ends the spinners and shows or
 * hides the empty-state layout. The list given to the adapter is only cleared and appended, never
 * replaced, and each change is followed by notifyDataSetChanged.
 */
package com.jd.b2b.memberincentives.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.memberincentives.model.MemberBrandPurchaseModel;
import com.jd.b2b.memberincentives.myactivities.MyActivitiesAdapter;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryActivitiesActivity extends CompatibleBaseActivity
        implements View.OnClickListener, LoadMoreRecyclerView.OnLoadListener, MyHistoryActivitiesContract.View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate. It reaches this activity's request pool through getMyActivity.
     */
    MyHistoryActivitiesPresenter presenter;

    private MyActivitiesAdapter adapter;
    /**
     * The same list object given to the adapter in initView. It is the only record of the rows
     * shown, and its size decides the empty state.
     */
    private List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> dataList;
    private LoadMoreRecyclerView recyclerView;
    private PtrClassicFrameLayout pullScrollview;

    LinearLayout noDataLayout;
    TextView nodataTip1Tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6970, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history_activities);

        // The back button is the only view routed to onClick, which closes the screen.
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("历史参与活动");

        // Must exist before initData, which calls presenter.start right away; the refresh and
        // load-more callbacks also read this field.
        presenter = new MyHistoryActivitiesPresenter(this);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6971, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.ptr_view);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);

        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        nodataTip1Tv = (TextView) findViewById(R.id.tv_nodata_tip1);
        // Empty-state text. noDataLayout is shown or hidden after each result, depending on
        // whether dataList has rows.
        nodataTip1Tv.setText("您还没有参与活动");

        pullScrollview.setResistance(1.7f);
        pullScrollview.setRatioOfHeaderHeightToRefresh(0.8f);
        pullScrollview.setDurationToClose(200);
        pullScrollview.setDurationToCloseHeader(1000);
        pullScrollview.setLastUpdateTimeRelateObject(this);
        pullScrollview.disableWhenHorizontalMove(true);

        pullScrollview.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (PatchProxy.proxy(new Object[]{ptrFrameLayout}, this, changeQuickRedirect, false, 6981, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A pull reloads from page 1, and the reply replaces the list through
                // onSetMemberBrandList.
                presenter.start();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is constructed on this list object; later code fills it in place and then
        // notifies the adapter.
        dataList = new ArrayList<>();
        adapter = new MyActivitiesAdapter(this, dataList, true);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_transparent_bg));
        recyclerView.addItemDecoration(itemDecoration);

        // Reaching the end of the list calls onLoadMore on this activity.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6972, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        presenter.start();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6973, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6974, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6975, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * 控件点击回调
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6976, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6980, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // For example, after page 1 of 3 canLoadMore is true and page 2 is requested. After page 3
        // it is false, and recyclerView.noMore() is called instead of making a request.
        if (presenter.canLoadMore()) {
            presenter.loadMore();
        } else {
            recyclerView.noMore();
        }
    }

    @Override
    public void onSetMemberBrandList(List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> memberBrandPurchases, boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{memberBrandPurchases, new Byte(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6977, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first turns the append below into a replace, so a refresh never duplicates
        // rows.
        dataList.clear();
        onAddMemberBrandList(memberBrandPurchases, isFinish);
    }

    @Override
    public void onAddMemberBrandList(List<MemberBrandPurchaseModel.DataBean.MemberBrandPurchasesBean> memberBrandPurchases, boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{memberBrandPurchases, new Byte(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6978, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null page adds nothing but still completes the spinners and updates the empty state.
        if (memberBrandPurchases != null) dataList.addAll(memberBrandPurchases);
        adapter.notifyDataSetChanged();

        // refreshComplete is called only while a pull is in progress, whereas the load-more footer
        // is reset after every result.
        if (pullScrollview.isRefreshing()) pullScrollview.refreshComplete();
        recyclerView.loadMoreComplete();

        if (dataList != null && dataList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6979, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (pullScrollview.isRefreshing()) pullScrollview.refreshComplete();

        // When rows are already shown, a failure calls noMore and keeps the list visible. When
        // there are none, it resets the footer and shows the empty-state layout.
        if (dataList != null && dataList.size() > 0) {
            recyclerView.noMore();
            noDataLayout.setVisibility(View.GONE);
        } else {
            recyclerView.loadMoreComplete();
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public IMyActivity getMyActivity() {
        // Gives the presenter access to this activity's HTTP pool.
        return this;
    }
}
