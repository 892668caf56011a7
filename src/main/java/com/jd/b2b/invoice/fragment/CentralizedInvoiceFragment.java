/*
 * Shows a paged list of orders grouped for centralized invoicing. The user can select single
 * orders, whole groups or everything at once, sees the total paid amount, and submits the chosen
 * order ids through a confirmation dialog. The presenter delivers data through
 * refreshInvoiceListView, which flattens invoiceGroupInfoList into one adapter list of group
 * headers, order rows and expand/collapse footers. Check state lives on the group and item objects
 * themselves; after every change, refreshCheckAllBtn and refreshTotalInvoiceMoney rebuild the
 * select-all state, selectedOrders and totalInvoiceMoney from those flags. Each method first calls
 * the Robust PatchProxy and returns early when a patch handles the call.
 */
package com.jd.b2b.invoice.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseFragment;
import com.jd.b2b.invoice.CentralizedInvoiceListActivity;
import com.jd.b2b.invoice.adapter.CentralizedInvoiceAdapter;
import com.jd.b2b.invoice.contract.CentralizedInvoiceContract;
import com.jd.b2b.invoice.data.CentralizedInvoiceItemDto;
import com.jd.b2b.invoice.data.InvoiceOrderGroupInfo;
import com.jd.b2b.invoice.data.SelectedInvoiceInfo;
import com.jd.b2b.invoice.dialog.ApplyInvoiceDialog;
import com.jd.b2b.invoice.presenter.CentralizedInvoicePresenter;
import com.jd.b2b.modle.OrderDetailObj;
import com.jd.newchannel.core.utils.SpanUtils;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CentralizedInvoiceFragment extends BaseFragment<CentralizedInvoiceContract.Presenter, String> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, CentralizedInvoiceContract.View {
    /**
     * Static hook passed to every PatchProxy call, so an installed patch can take over any method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView recyclerView;
    RelativeLayout bottomLayout;
    TextView checkAllCb;//全选
    TextView amountMoneyTv; //开票订单合计金额
    Button submissionBtn; //申请开票的按钮

    LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataTip1Tv;

    View filterTimeTipsLayout;//筛选的提示时间
    TextView filterTimeTipsTv;
    ImageView filterTimeCloseBtn;//删除筛选的时间

    CentralizedInvoiceAdapter centralizedInvoiceAdapter;
    /**
     * Groups from the latest refreshInvoiceListView call; a group's index in this list is what
     * groupId refers to in getGroupInfo and the expand handler.
     */
    List<InvoiceOrderGroupInfo> invoiceGroupInfoList;

    /**
     * Replaced with a new list on every refreshTotalInvoiceMoney call, and null until the first
     * one.
     */
    List<OrderDetailObj.OrderInfo> selectedOrders;//选中的订单
    /**
     * Sum of getActualPay over the orders in selectedOrders, recomputed together with it.
     */
    BigDecimal totalInvoiceMoney; //总金额

    /**
     * Set by the presenter through setSelectedInvoiceInfo; submission is refused while it or its
     * selectedVatInvoice is null.
     */
    SelectedInvoiceInfo selectedInvoiceInfo; //申请开票单位对象

    /**
     * Arguments are an empty Bundle, so the fragment carries no launch parameters.
     */
    public static CentralizedInvoiceFragment newInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4781, new Class[0], CentralizedInvoiceFragment.class);
        if (proxyResult.isSupported) {
            return (CentralizedInvoiceFragment) proxyResult.result;
        }
        CentralizedInvoiceFragment fragment = new CentralizedInvoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int attachLayoutId() {
        return R.layout.fragment_centralized_invoice;
    }

    /**
     * Only binds views and listeners; the adapter is created later, on the first
     * refreshInvoiceListView call.
     */
    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4782, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_bottom);
         checkAllCb= (TextView) view.findViewById(R.id.cb_check_all);
         amountMoneyTv = (TextView) view.findViewById(R.id.tv_amount_money);
         submissionBtn = (Button) view.findViewById(R.id.btn_submission);

         noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
         noDataIcon = (ImageView) view.findViewById(R.id.icon_no_data);
         noDataTip1Tv = (TextView) view.findViewById(R.id.tv_nodata_tip1);
         noDataTip1Tv.setText("暂无数据");

        filterTimeTipsLayout = view.findViewById(R.id.filter_time_tips_layout);
        filterTimeCloseBtn = (ImageView) view.findViewById(R.id.filter_time_close);
        filterTimeTipsTv = (TextView) view.findViewById(R.id.filter_time_tips);
        checkAllCb.setOnClickListener(this);
        submissionBtn.setOnClickListener(this);
        filterTimeCloseBtn.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Control passes to the presenter; the list fills only when refreshInvoiceListView is
        // called back.
        presenter.start();
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4784, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submission:
                // Checks run in a fixed order: no selection, then no VAT invoice qualification,
                // then mixed invoicing organizations; the dialog opens only when all pass.
                if (selectedOrders==null||selectedOrders.size()==0){
                    ToastUtils.showToast("请选择需要开票的订单");
                }else{
                    if (selectedInvoiceInfo == null || selectedInvoiceInfo.selectedVatInvoice == null) {
                        ToastUtils.showToast("您还没有专用发票资质，不能申请集中开票");
                    }else if(!isSameOrgId()){
                        //开票机构不同
                        ToastUtils.showToast("只能选择开票机构相同的订单！");
                    }else{
                        ApplyInvoiceDialog.showDialog(getActivity(), selectedInvoiceInfo, selectedOrders, totalInvoiceMoney, new ApplyInvoiceDialog.OnSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4801, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Reads selectedOrders when submit is pressed, not when the dialog
                                // opened; orders with ids 11, 12 and 13 give "11,12,13".
                                StringBuilder selectedOrderIdBuilder = new StringBuilder("");
                                if (selectedOrders != null && selectedOrders.size() > 0) {
                                    for (int i = 0; i < selectedOrders.size(); i++) {
                                        if (i > 0) {
                                            selectedOrderIdBuilder.append(",");
                                        }
                                        selectedOrderIdBuilder.append(selectedOrders.get(i).getOrderId());
                                    }
                                }
                                presenter.applyInvoice(selectedOrderIdBuilder.toString(), selectedInvoiceInfo);
                            }
                        });
                    }
                }

                break;
            case R.id.cb_check_all:
                // The button's activated state is the select-all flag; it is flipped first so the
                // loop below copies the new value.
                if (checkAllCb.isActivated()) {
                    checkAllCb.setActivated(false);
                } else {
                    checkAllCb.setActivated(true);
                }
                //全选
                if (invoiceGroupInfoList != null) {
                    // Every group and every order, visible or collapsed, gets the same flag, so
                    // select-all overrides earlier individual choices.
                    for (InvoiceOrderGroupInfo groupInfo : invoiceGroupInfoList) {
                        for (CentralizedInvoiceItemDto itemDto : groupInfo.orderList) {
                            itemDto.isChecked = checkAllCb.isActivated();
                        }
                        groupInfo.isChecked = checkAllCb.isActivated();
                    }
                }
                if (centralizedInvoiceAdapter != null) {
                    centralizedInvoiceAdapter.notifyDataSetChanged();
                }
                // selectedOrders and the total are rebuilt from the flags just written.
                refreshTotalInvoiceMoney();

                break;
            case R.id.filter_time_close:
                // Clearing the filter hides the tip and passes nulls on to the presenter.
                setFilterTime(null, null);
                break;
        }
    }

    /**
     * Builds a fresh adapter with no data, dropping any previous one and its load-more state, and
     * binds it with load-more and child-click callbacks to this fragment.
     */
    private void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        centralizedInvoiceAdapter = new CentralizedInvoiceAdapter(null);
        centralizedInvoiceAdapter.bindToRecyclerView(recyclerView);
        centralizedInvoiceAdapter.setOnLoadMoreListener(this, recyclerView);
        centralizedInvoiceAdapter.disableLoadMoreIfNotFullPage();
        centralizedInvoiceAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    /**
     * A pending load-more is marked failed so the footer stops loading; the toast shows either
     * way.
     */
    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (centralizedInvoiceAdapter != null && centralizedInvoiceAdapter.isLoading()) {
            centralizedInvoiceAdapter.loadMoreFail();
        }
        ToastUtils.showToast("加载数据失败");
    }

    @Override
    public IMyActivity getMyActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4787, new Class[0], IMyActivity.class);
        if (proxyResult.isSupported) {
            return (IMyActivity) proxyResult.result;
        }
        // Casts the host activity, so it must implement IMyActivity or a ClassCastException
        // follows.
        return (IMyActivity) getActivity();
    }

    @Override
    public void setPresenter(CentralizedInvoiceContract.Presenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 4788, new Class[]{CentralizedInvoiceContract.Presenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is ignored; a presenter is built from this fragment only when none exists
        // yet.
        if (this.presenter == null) {
            this.presenter = new CentralizedInvoicePresenter(this);
        }
    }

    @Override
    public void onRefresh(String message) {

    }

    /**
     * Activated only when the list is non-empty and every group's isChecked is true; it reads
     * group flags, not order flags, so those must be kept in sync by the callers.
     */
    private void refreshCheckAllBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invoiceGroupInfoList == null || invoiceGroupInfoList.size() == 0) {
            checkAllCb.setActivated(false);
            return;
        }
        for (InvoiceOrderGroupInfo groupInfo : invoiceGroupInfoList) {
            if (!groupInfo.isChecked) {
                checkAllCb.setActivated(false);
                return;
            }
        }
        checkAllCb.setActivated(true);
    }

    private void refreshTotalInvoiceMoney() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new list and a zero total are created each time rather than clearing the old ones.
        selectedOrders = new ArrayList<>();
        totalInvoiceMoney = new BigDecimal(0);

        if (invoiceGroupInfoList != null && invoiceGroupInfoList.size() > 0) {
            for (InvoiceOrderGroupInfo groupInfo : invoiceGroupInfoList) {
                for (int i = 0; i < groupInfo.orderList.size(); i++) {
                    // Null rows, unchecked rows and rows without orderInfo are skipped; an order
                    // with a null actual pay is still selected but adds nothing.
                    if (groupInfo.orderList.get(i) != null && groupInfo.orderList.get(i).isChecked && groupInfo.orderList.get(i).orderInfo != null) {
                        OrderDetailObj.OrderInfo tempOrderInfo = groupInfo.orderList.get(i).orderInfo;
                        selectedOrders.add(tempOrderInfo);
                        if (tempOrderInfo.getActualPay() != null) {
                            totalInvoiceMoney = totalInvoiceMoney.add(tempOrderInfo.getActualPay());
                        }

                    }
                }
            }
        }
        // The total is shown rounded half-up to two places, for example 10.005 shows as 10.01 and
        // an empty selection as 0.00.
        amountMoneyTv.setText(new SpanUtils()
                .append("合计：").setFontSize(14, true)
                .append("¥ ").setFontSize(12, true)
                .append(totalInvoiceMoney.setScale(2, BigDecimal.ROUND_HALF_UP) + "").setBold().setFontSize(16, true)
                .create());
    }

    @Override
    public void refreshInvoiceListView(int curPage, List<InvoiceOrderGroupInfo> invoiceGroupInfoList, boolean isLastPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(curPage), invoiceGroupInfoList, new Byte(isLastPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4791, new Class[]{Integer.TYPE, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.invoiceGroupInfoList = invoiceGroupInfoList;
        // Page 1 or a missing adapter starts over with a new adapter; later pages reuse the
        // current one.
        if (curPage == 1 || centralizedInvoiceAdapter == null) {
            initAdapter();
        }
        // Closes a running load-more: end state on the last page, otherwise ready for the next
        // request.
        if (centralizedInvoiceAdapter.isLoading()) {
            if (isLastPage) {
                centralizedInvoiceAdapter.loadMoreEnd();
            } else {
                centralizedInvoiceAdapter.loadMoreComplete();
            }
        }
        List<CentralizedInvoiceItemDto> adapterDataList = refreshAdapterData();
        centralizedInvoiceAdapter.replaceData(adapterDataList);
        // An empty result shows the no-data view and hides the bottom bar with the total and
        // submit button.
        if (adapterDataList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
        // Check state carried in the group objects is reflected again in the select-all button and
        // the total.
        refreshCheckAllBtn();
        refreshTotalInvoiceMoney();
    }

    @Override
    public void setSelectedInvoiceInfo(SelectedInvoiceInfo selectedInvoiceInfo) {
        this.selectedInvoiceInfo = selectedInvoiceInfo;
    }

    @Override
    public void onApplyInvoiceSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a successful application the list is reloaded and, when hosted by
        // CentralizedInvoiceListActivity, the activity is told as well.
        presenter.start();
        if (getActivity() instanceof CentralizedInvoiceListActivity) {
            ((CentralizedInvoiceListActivity) getActivity()).onInvoiceApplySuccess();
        }
    }

    /**
     * Flattens groups into adapter rows; groups are added as rows themselves, so
     * InvoiceOrderGroupInfo is a CentralizedInvoiceItemDto. A collapsed group of 7 gives header,
     * orders 0–4 and a footer; expanded, header, all 7 and a footer; a group of 3 gives header and
     * 3 orders, the last marked isLastOrder. Groups with no orders are skipped.
     */
    private List<CentralizedInvoiceItemDto> refreshAdapterData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4793, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<CentralizedInvoiceItemDto>) proxyResult.result;
        }
        List<CentralizedInvoiceItemDto> adapterDataList = new ArrayList<>();
        if (invoiceGroupInfoList != null) {
            for (InvoiceOrderGroupInfo info : invoiceGroupInfoList) {
                if (info.orderList.size() > 0) {
                    adapterDataList.add(info);
                    for (int i = 0; i < info.orderList.size(); i++) {
                        if (i < 5 || info.isExpanded) {
                            adapterDataList.add(info.orderList.get(i));
                            // Each added order is reset first, so a stale isLastOrder from an
                            // earlier build does not linger.
                            info.orderList.get(i).isLastOrder = false;
                        }
                    }
                    // Only groups over five orders get a footer row, built from the group's id,
                    // month and current expanded state; the expand handler relies on the hidden
                    // orders sitting directly above it.
                    if (info.orderList.size() > 5) {
                        //有展开收缩按钮
                        adapterDataList.add(new CentralizedInvoiceItemDto(info.groupId, info.month, info.isExpanded));
                    } else {
                        //没有展开收缩按钮，需要改变约订单的Last属性
                        info.orderList.get(info.orderList.size() - 1).isLastOrder = true;
                    }
                }
            }
        }
        return adapterDataList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 4794, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.cb_check:
                // Toggles the order, then recomputes the group flag over all its orders, including
                // collapsed ones.
                CentralizedInvoiceItemDto invoiceItemDto = centralizedInvoiceAdapter.getItem(position);
                invoiceItemDto.isChecked = !invoiceItemDto.isChecked;
                InvoiceOrderGroupInfo groupInfo = getGroupInfo(invoiceItemDto.groupId);
                if (groupInfo != null) {
                    boolean isAllChecked = true;
                    for (CentralizedInvoiceItemDto itemDto : groupInfo.orderList) {
                        if (!itemDto.isChecked) {
                            isAllChecked = false;
                            break;
                        }
                    }
                    groupInfo.isChecked = isAllChecked;
                }
                centralizedInvoiceAdapter.notifyDataSetChanged();
                refreshCheckAllBtn();
                refreshTotalInvoiceMoney();
                break;
            case R.id.cb_group_check:
                // The cast assumes the tapped row is a group header.
                InvoiceOrderGroupInfo itemGroupInfo = (InvoiceOrderGroupInfo) centralizedInvoiceAdapter.getItem(position);
                itemGroupInfo.isChecked = !itemGroupInfo.isChecked;
                for (CentralizedInvoiceItemDto itemDto : itemGroupInfo.orderList) {
                    itemDto.isChecked = itemGroupInfo.isChecked;
                }
                centralizedInvoiceAdapter.notifyDataSetChanged();
                refreshCheckAllBtn();
                refreshTotalInvoiceMoney();
                break;
            case R.id.layout_group_expand:
                CentralizedInvoiceItemDto itemDto = centralizedInvoiceAdapter.getItem(position);
                // groupId is used as an index into invoiceGroupInfoList; out-of-range ids are
                // ignored.
                if (invoiceGroupInfoList != null && itemDto.groupId >= 0 && itemDto.groupId < invoiceGroupInfoList.size()) {
                    InvoiceOrderGroupInfo theGroupInfo = invoiceGroupInfoList.get(itemDto.groupId);
                    int toChangeDataCount = 0;
                    // Rows beyond the first five are the ones that show and hide; 8 orders give 3.
                    if (theGroupInfo.orderList.size() > 5) {
                        toChangeDataCount = theGroupInfo.orderList.size() - 5;
                    }
                    if (toChangeDataCount > 0) {
                        if (itemDto.isExpanded) {
                            //展开状态，应该关闭
                            itemDto.isExpanded = false;
                            theGroupInfo.isExpanded = false;
                            // Collapsing removes the rows just above the footer from the bottom
                            // up: with the footer at 10 and 3 extra rows, indices 9, 8 and 7 go
                            // and the footer moves to 7.
                            for (int i = 1; i <= toChangeDataCount; i++) {
                                centralizedInvoiceAdapter.getData().remove(position - i);
                            }
                            centralizedInvoiceAdapter.notifyItemRangeRemoved(position - toChangeDataCount, toChangeDataCount);
                            // Redraws the footer at its new index so it reflects the collapsed
                            // state.
                            centralizedInvoiceAdapter.notifyItemChanged(position - toChangeDataCount);
                        } else {
                            //关闭状态，需要展开
                            itemDto.isExpanded = true;
                            theGroupInfo.isExpanded = true;
                            // Expanding inserts orders 5 onward at the footer's position, pushing
                            // it down to position plus the count, where it is redrawn.
                            for (int i = 0; i < toChangeDataCount; i++) {
                                centralizedInvoiceAdapter.getData().add(position + i, theGroupInfo.orderList.get(5 + i));
                            }
                            centralizedInvoiceAdapter.notifyItemRangeInserted(position, toChangeDataCount);
                            centralizedInvoiceAdapter.notifyItemChanged(position + toChangeDataCount);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Looks up by list index and returns null when the list is missing or the id is out of range.
     */
    private InvoiceOrderGroupInfo getGroupInfo(int groupId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupId)}, this, changeQuickRedirect, false, 4795, new Class[]{Integer.TYPE}, InvoiceOrderGroupInfo.class);
        if (proxyResult.isSupported) {
            return (InvoiceOrderGroupInfo) proxyResult.result;
        }
        if (invoiceGroupInfoList != null && groupId >= 0 && groupId < invoiceGroupInfoList.size()) {
            return invoiceGroupInfoList.get(groupId);
        }
        return null;
    }

    /**
     * The tip shows only when both dates are non-empty, but the values are always passed to the
     * presenter, even when one is empty.
     */
    public void setFilterTime(String startTime, String endTime) {
        if (PatchProxy.proxy(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 4796, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            filterTimeTipsLayout.setVisibility(View.GONE);
        } else {
            filterTimeTipsLayout.setVisibility(View.VISIBLE);
            filterTimeTipsTv.setText("以下为" + startTime + "至" + endTime + "的可申请开票订单");
        }
        presenter.setFilterTime(startTime, endTime);

    }

    /**
     * The filter dates are held by the presenter, not by this fragment.
     */
    public String getStartTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4797, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return presenter.getStartTime();
    }

    public String getEndTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4798, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return presenter.getEndTime();
    }

    @Override
    public void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the presenter has no more pages the footer is ended, and hidden entirely while the
        // adapter has four rows or fewer.
        if (presenter.canLoadMore()) {
            presenter.loadMoreOrderList();
        } else {
            if (centralizedInvoiceAdapter != null) {
                centralizedInvoiceAdapter.loadMoreEnd(centralizedInvoiceAdapter.getItemCount() <= 4);
            }
        }
    }

    /**
     * Compares each later order with the first order's invoicing organization id; later empty ids
     * are skipped, so "A", "", "A" passes while "A", "B" fails. An empty or null selection counts
     * as matching.
     */
    public boolean isSameOrgId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4800, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (selectedOrders==null||selectedOrders.size() <=0) {
            return true;
        }
        String orgId = selectedOrders.get(0).getInvoiceOrgId();
        for (int i=1;i<selectedOrders.size();i++){
            if (!TextUtils.isEmpty(selectedOrders.get(i).getInvoiceOrgId())
                    &&!selectedOrders.get(i).getInvoiceOrgId().equals(orgId))
                return false;
        }
        return true;
    }
}
