/*
 * Shows a paged list of shops in a RecyclerView for the "联合仓" tab. When the base class triggers
 * lazyLoadData, the presenter fetches the current page and hands the parsed model back through
 * onRefresh, which stores page, pageCount and the shop list, then hands control to the base
 * handleRefresh. The items list is shared by reference with the adapter, so clearDataList and
 * addDataList change it in place and then notify the adapter. initView must run before those two
 * methods, and a presenter must be set before lazyLoadData.
 */
package com.jd.b2b.lianhecang;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseListFragment;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:联合仓tab
 */

public class LHCListFragment extends BaseListFragment<LHCContract.Presenter, LHCDataModel> implements LHCContract.View<LHCDataModel>{

    /**
     * Patch redirect for this class; when it supports a call, each guarded method below returns
     * the redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LHCListAdapter adapter;
    /**
     * Latest page of shops received in onRefresh; addDataList appends it to items.
     */
    private List<LHCDataModel.Item> dataList;
    /**
     * Backing list passed to the adapter by reference, so it must be mutated in place rather than
     * replaced.
     */
    private List<LHCDataModel.Item> items;


    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static LHCListFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5158, new Class[0], LHCListFragment.class);
        if (result.isSupported) {
            return (LHCListFragment) result.result;
        }
        LHCListFragment fragment = new LHCListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Casts the hosting activity; the presenter reaches its async HTTP pool through this, so a
     * host that is not an IMyActivity fails with ClassCastException.
     */
    @Override
    public IMyActivity getMyActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], IMyActivity.class);
        if (result.isSupported) {
            return (IMyActivity) result.result;
        }
        return (IMyActivity) getActivity();
    }

    @Override
    public String getTitle() {
        return "联合仓";
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5160, new Class[0], RecyclerView.LayoutManager.class);
        if (result.isSupported) {
            return (RecyclerView.LayoutManager) result.result;
        }
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Vertical divider that draws the divider_transparent_bg drawable between rows.
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5161, new Class[0], RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_transparent_bg));
        return itemDecoration;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5162, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
        // Builds the shared list before the adapter so both refer to the same instance.
        items = new ArrayList<>();
        adapter = new LHCListAdapter(getActivity(), items);
        // 10 dp converted to pixels, applied only as top padding.
        int padding = ScreenUtils.dip2px(10);
        recyclerView.setPadding(0, padding, 0, 0);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void clearDataList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; with a null or empty page it shows the unbound-warehouse empty
     * state and leaves items as they are.
     */
    @Override
    public void addDataList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataList != null && dataList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            items.addAll(dataList);
            adapter.notifyDataSetChanged();
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            iconNoData.setImageResource(R.drawable.icon_lianhecang_unbind);
            tvNoDataTip1.setText("未绑定联合仓");
            tvNoDataTip2.setText("如需绑定请联系客户经理");
        }
    }

    /**
     * A null model is ignored, so page, pageCount and dataList keep their previous values and
     * handleRefresh is not called.
     */
    @Override
    public void onRefresh(LHCDataModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5163, new Class[]{LHCDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            page = data.page;
            pageCount = data.pageCount;
            dataList = data.shopList;
            handleRefresh();
        }
    }

    @Override
    public void onError() {

    }

    /**
     * Only a null argument creates an LHCPresenter bound to this view.
     */
    @Override
    public void setPresenter(LHCContract.Presenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 5166, new Class[]{LHCContract.Presenter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            this.presenter = new LHCPresenter(this);
        }
    }

    /**
     * Requests the page currently held in page, which onRefresh updates from each response.
     */
    @Override
    public void lazyLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.getShopList(page);
    }

    @Override
    public String getNoMoreHint() {
        return "————   到底啦  (*￣m￣*)   ————";
    }
}
