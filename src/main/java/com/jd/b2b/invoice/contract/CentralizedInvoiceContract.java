/*
 * MVP contract for searching orders to invoice together. The presenter holds the filter time range
 * and paging, loads more orders and submits an invoice application. The view receives grouped
 * order pages with the total and a more flag, the selected invoice info, and a callback once the
 * application succeeds.
 */
package com.jd.b2b.invoice.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;
import com.jd.b2b.invoice.data.InvoiceOrderGroupInfo;
import com.jd.b2b.invoice.data.SelectedInvoiceInfo;

import java.util.List;

/**
 * 归集开票：商城订单搜索结果列表
 */
public interface CentralizedInvoiceContract {

    interface Presenter extends IBasePresenter {
        void setFilterTime(String startTime, String endTime);
        void loadMoreOrderList();
        void applyInvoice(String applyType, SelectedInvoiceInfo invoiceInfo);
        String getStartTime();
        String getEndTime();
        boolean canLoadMore();
    }

    interface View extends IBaseView<Presenter, String> {
        void setSelectedInvoiceInfo(SelectedInvoiceInfo info);
        void refreshInvoiceListView(int total, List<InvoiceOrderGroupInfo> data, boolean hasMore);
        void onApplyInvoiceSuccess();
    }
}
