/*
 * Displays a fixed list of product-source entries that arrives through the fragment arguments,
 * inside the list screen provided by BaseListFragment. newInstance stores the list under "jdzs".
 * initView creates the local list and adapter and attaches them to the inherited recyclerView.
 * initData copies the argument list into that local list and refreshes the adapter.
 * Pull-to-refresh and load-more are switched off, and the shown contents come only from the
 * arguments.
 */
package com.jd.b2b.productsource;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseListFragment;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ProductSourceListFragment extends BaseListFragment<ProductSourceListContract.Presenter,ArrayList<OrderDetailObj.JdzsList>> implements ProductSourceListContract.View<ArrayList<OrderDetailObj.JdzsList>> {

    public  static ChangeQuickRedirect changeQuickRedirect;

    private ProductSourceListAdapter adapter;
    private ArrayList<OrderDetailObj.JdzsList> list;

    public static ProductSourceListFragment newInstance(ArrayList<OrderDetailObj.JdzsList> jdzsList){
        if (PatchProxy.isSupport(new Object[]{jdzsList}, null, changeQuickRedirect, true, 7420, new Class[]{ArrayList.class}, ProductSourceListFragment.class)) {
            return (ProductSourceListFragment) PatchProxy.accessDispatch(new Object[]{jdzsList}, null, changeQuickRedirect, true, 7420, new Class[]{ArrayList.class}, ProductSourceListFragment.class);
        }
        ProductSourceListFragment fragment = new ProductSourceListFragment();
        Bundle bundle = new Bundle();
        // A null list is stored as it is, and initData then leaves the screen empty.
        bundle.putSerializable("jdzs",jdzsList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "京东追溯";
    }

    /**
     * With both refresh and load-more disabled, the rows shown are exactly the entries from the
     * arguments.
     */
    @Override
    public boolean canPullToRefresh() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 7421, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 7421, new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.initView(view);
        // The adapter keeps this exact list, so initData fills it in place instead of replacing
        // it.
        list = new ArrayList<>();
        adapter = new ProductSourceListAdapter(list);
        // Runs after super.initView, adding 10 dp of top padding above the first row of the
        // inherited recyclerView.
        int padding = ScreenUtils.dip2px(10);
        recyclerView.setPadding(0,padding,0,0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Rows stack vertically in a LinearLayoutManager.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7422, new Class[0], RecyclerView.LayoutManager.class) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7422, new Class[0], RecyclerView.LayoutManager.class) : new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7423, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7423, new Class[0], RecyclerView.ItemDecoration.class);
        }
        // The divider_transparent_bg drawable supplies the divider drawn between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_transparent_bg));
        return itemDecoration;
    }

    @Override
    public void clearDataList() {

    }

    @Override
    public void addDataList() {

    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void initData() {
         // Depends on initView having already created list and adapter, since both are used below.
         if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7424, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7424, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle  = getArguments();
        if(bundle != null){
            ArrayList<OrderDetailObj.JdzsList> jdzsList = (ArrayList<OrderDetailObj.JdzsList>) bundle.getSerializable("jdzs");
            // Null or empty arguments add nothing and leave the list empty. Otherwise the entries
            // are appended and the whole adapter is refreshed.
            if(jdzsList != null && jdzsList.size()>0){
                list.addAll(jdzsList);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onRefresh(ArrayList<OrderDetailObj.JdzsList> list) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void setPresenter(ProductSourceListContract.Presenter presenter) {

    }

    @Override
    public IMyActivity getMyActivity() {
        // The host activity must implement IMyActivity, or this cast throws ClassCastException.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7425, new Class[0], IMyActivity.class) ? (IMyActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7425, new Class[0], IMyActivity.class) : (IMyActivity) getActivity();
    }
}
