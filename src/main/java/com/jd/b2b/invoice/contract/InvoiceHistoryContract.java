/*
 * Contract for the invoice history list: the view either replaces its list or appends a page, each
 * with a flag for more data, while the presenter pages through loadMore and canLoadMore.
 */
package com.jd.b2b.invoice.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;
import com.jd.b2b.invoice.data.InvoiceApplyListVo;

import java.util.List;

public interface InvoiceHistoryContract {
    interface View extends IBaseView<Presenter, String> {
        void onSetApplyList(List<InvoiceApplyListVo.ApplyListBean> data, boolean hasMore);
        void onAddApplyList(List<InvoiceApplyListVo.ApplyListBean> data, boolean hasMore);
    }

    interface Presenter extends IBasePresenter {
        void loadMore();
        boolean canLoadMore();
    }
}
