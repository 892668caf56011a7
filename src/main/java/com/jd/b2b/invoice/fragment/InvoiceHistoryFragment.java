/*
 * Shows a paged list of past invoice applications and opens a record's detail screen when its
 * detail button is tapped. The fragment is the view side of the history contract: initData asks
 * the presenter to start, and the presenter answers through onSetApplyList for a fresh first page,
 * onAddApplyList for each further page, or onError. Reaching the end of the list calls
 * onLoadMoreRequested, which either asks the presenter for the next page or closes the load-more
 * footer. An empty-state layout is shown whenever a fresh list arrives with no records. Each
 * method first offers the call to the Robust PatchProxy and skips its own body when the proxy
 * reports the call as supported.
 */
package com.jd.b2b.invoice.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseFragment;
import com.jd.b2b.invoice.InvoiceRecordDetailActivity;
import com.jd.b2b.invoice.adapter.HistoryInvoiceAdapter;
import com.jd.b2b.invoice.contract.InvoiceHistoryContract;
import com.jd.b2b.invoice.data.InvoiceApplyListVo;
import com.jd.b2b.invoice.presenter.InvoiceHistoryPresenter;
import com.weltetia.common.frame.IMyActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The String type argument only feeds onRefresh, which does nothing here; the view fields below
 * are filled in initView, so every callback assumes initView has already run.
 */
public class InvoiceHistoryFragment extends BaseFragment<InvoiceHistoryContract.Presenter, String> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, InvoiceHistoryContract.View {
    /**
     * Static hook read by each PatchProxy.proxy call; while it is null the original method bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView recyclerView;
    HistoryInvoiceAdapter historyAdapter;
    LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataTip1Tv;

    public static InvoiceHistoryFragment newInstance() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4802, new Class[0], InvoiceHistoryFragment.class);
        if (localPatchProxyResult.isSupported) {
            return (InvoiceHistoryFragment) localPatchProxyResult.result;
        }
        InvoiceHistoryFragment fragment = new InvoiceHistoryFragment();
        // The argument Bundle is left empty and nothing in this fragment reads it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_invoice_history;
    }

    @Override
    public void initView(View rootView) {
        // When the patch proxy handles the call the original body is skipped; the same guard opens
        // every method below.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 4803, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataIcon = rootView.findViewById(R.id.icon_no_data);
        noDataTip1Tv = rootView.findViewById(R.id.tv_nodata_tip1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter = new HistoryInvoiceAdapter(null);
        // Binding the adapter and passing the same RecyclerView to setOnLoadMoreListener lets the
        // adapter call onLoadMoreRequested when the list is scrolled to its end.
        historyAdapter.bindToRecyclerView(recyclerView);
        historyAdapter.setOnLoadMoreListener(this, recyclerView);
        historyAdapter.disableLoadMoreIfNotFullPage();
        historyAdapter.setOnItemChildClickListener(this);

        noDataTip1Tv.setText("暂无开票记录");
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegating to refreshData keeps the first load and any later refresh on the same path
        // through presenter.start().
        refreshData();
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on the presenter field having been assigned, which setPresenter does; results
        // arrive later through the contract callbacks, not as a return value.
        presenter.start();
    }

    @Override
    public void onRefresh(String data) {

    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an in-flight load-more is marked failed so its footer can offer a retry; a failed
        // first load changes nothing on screen and the empty layout keeps its current visibility.
        if (historyAdapter.isLoading()) {
            historyAdapter.loadMoreFail();
        }
    }

    @Override
    public void setPresenter(InvoiceHistoryContract.Presenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 4807, new Class[]{InvoiceHistoryContract.Presenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a fresh InvoiceHistoryPresenter around this fragment and stores it,
        // whatever presenter was passed in.
        this.presenter = new InvoiceHistoryPresenter(this);
    }

    @Override
    public IMyActivity getMyActivity() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4808, new Class[0], IMyActivity.class);
        if (localPatchProxyResult.isSupported) {
            return (IMyActivity) localPatchProxyResult.result;
        }
        // The host activity must implement IMyActivity, otherwise this cast throws
        // ClassCastException.
        return (IMyActivity) getActivity();
    }


    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page counting lives in the presenter; this method only chooses between fetching the
        // next page and closing the footer.
        if (presenter.canLoadMore()) {
            presenter.loadMore();
        } else {
            if (historyAdapter != null) {
                // hide the "no more" footer when only a few records are shown
                historyAdapter.loadMoreEnd(historyAdapter.getData().size() < 3);
            }
        }
    }

    @Override
    public void onSetApplyList(List<InvoiceApplyListVo.ApplyListBean> list, boolean isLastPage) {
        if (PatchProxy.proxy(new Object[]{list, isLastPage ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4810, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setNewData replaces every row, so this path serves a first page; null and an empty list
        // both count as no records and show the empty layout.
        historyAdapter.setNewData(list);
        if (list == null || list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        // The footer is settled only while a load-more is showing. With 2 rows loadMoreEnd(true)
        // hides the end footer; with 3 or more loadMoreEnd(false) shows it.
        if (historyAdapter.isLoading()) {
            if (isLastPage) {
                historyAdapter.loadMoreEnd(historyAdapter.getData().size() < 3);
            } else {
                historyAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onAddApplyList(List<InvoiceApplyListVo.ApplyListBean> list, boolean isLastPage) {
        if (PatchProxy.proxy(new Object[]{list, isLastPage ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4811, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // addData appends to the rows already shown, and unlike onSetApplyList the last page here
        // calls loadMoreEnd() with no size check, which keeps the end footer visible.
        historyAdapter.addData(list);
        if (historyAdapter.isLoading()) {
            if (isLastPage) {
                historyAdapter.loadMoreEnd();
            } else {
                historyAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, position}, this, changeQuickRedirect, false, 4812, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position indexes the adapter's data, so getItem returns the bean of the tapped row; only
        // the btn_detail child is handled and other child clicks fall through the switch.
        InvoiceApplyListVo.ApplyListBean historyInvoiceBean = (InvoiceApplyListVo.ApplyListBean) historyAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_detail:
                // Only the record's id is handed to the detail activity's static launcher; nothing
                // comes back to this fragment.
                InvoiceRecordDetailActivity.luanch(historyInvoiceBean.id);
                break;
        }
    }
}
