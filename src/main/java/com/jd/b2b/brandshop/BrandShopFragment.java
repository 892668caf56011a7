/*
 * Lists one category's brands in a three-column grid, fed by paged presenter results. newInstance
 * stores the cid in the arguments, initData reads it back, and lazyLoadData asks the presenter for
 * the current page of that cid. onRefresh copies page, pageCount and the brand list into fields
 * and calls handleRefresh. clearDataList and addDataList both change the items list that the
 * adapter displays.
 */
package com.jd.b2b.brandshop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.component.base.BaseListFragment;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.List;

public class BrandShopFragment extends BaseListFragment<BrandShopContract.Presenter, BrandShopModel> implements BrandShopContract.View<BrandShopModel> {
    private String cid;
    private BrandShopListAdapter adapter;
    private List<BrandShopModel.BrandListBean> dataList;
    private List<BrandShopModel.BrandListBean> items;
    public static BrandShopFragment newInstance(String cid) {
        BrandShopFragment fragment ;
        fragment = new BrandShopFragment();
        Bundle arguments = new Bundle();
        arguments.putString("cid", cid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getTitle() {
        // Hides the base class's title bar and returns no title.
        titleBar.setVisibility(View.GONE);
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(),  3);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void clearDataList() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addDataList() {
        // A null or empty page changes nothing, so the no-data layout keeps its state.
        if (dataList != null && dataList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            items.addAll(dataList);
            adapter.initItemBackground();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isNonLazy() {
        return false;
    }

    @Override
    public void lazyLoadData() {
        presenter.getBrandShopList(page, cid);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The same list instance is handed to the adapter, so clear and addAll on it change what
        // the grid shows; it exists only after initView has run.
        items = new ArrayList<>();
        adapter = new BrandShopListAdapter(items);
        int paddingSize = ScreenUtils.dip2px(10);
        int margin = ScreenUtils.dip2px(6);
        recyclerView.setPadding(margin, paddingSize, margin, 0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshBrandCategoryView(BrandShopCategoryModel brandShopModel) {
    }

    @Override
    public void onRefresh(BrandShopModel brandShopModel) {
        // A null response leaves page, pageCount and dataList unchanged.
        if (brandShopModel != null ) {
            page = brandShopModel.page;
            pageCount = brandShopModel.pageCount;
            dataList = brandShopModel.brandList;
            handleRefresh();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void setPresenter(BrandShopContract.Presenter presenter) {
        // Creates a presenter bound to this fragment only when the argument is null; lazyLoadData
        // needs presenter to be set.
        if (presenter == null) {
            this.presenter = new BrandShopPresenter(this);
        }
    }

    @Override
    public IMyActivity getMyActivity() {
        // Inside BrandShopActivity the cast holds, since its getMyActivity returns the activity
        // itself as IMyActivity.
        return (IMyActivity) getActivity();
    }
}
