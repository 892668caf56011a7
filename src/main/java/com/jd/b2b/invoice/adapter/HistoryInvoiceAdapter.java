/*
 * Renders each invoice application in one row layout: its application number, status text and
 * status color, creation time to the minute, and amount with a yuan sign. The detail button is
 * registered for child clicks so the list's owner can open the record, and load more uses the
 * shared footer view.
 */
package com.jd.b2b.invoice.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.component.widget.AdapterLoadMoreView;
import com.jd.b2b.invoice.data.InvoiceApplyListVo;

import java.util.List;

public class HistoryInvoiceAdapter extends BaseQuickAdapter<InvoiceApplyListVo.ApplyListBean, BaseViewHolder> {

    public HistoryInvoiceAdapter(@Nullable List<InvoiceApplyListVo.ApplyListBean> data) {
        super(R.layout.history_invoice_list_item, data);
        setLoadMoreView(new AdapterLoadMoreView());
    }

    @Override
    public void convert(BaseViewHolder helper, InvoiceApplyListVo.ApplyListBean item) {
        helper.setText(R.id.tv_application_id, "申请编号：" + item.id)
                .setText(R.id.tv_application_status, InvoiceApplyListVo.getApplyStateStr(item.applyState))
                .setTextColor(R.id.tv_application_status, item.getApplyStateColor())
                .setText(R.id.tv_application_time, DateUtils.getFormatedTime(item.created, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_invoice_money, "¥" + item.actualPrice)
                .addOnClickListener(R.id.btn_detail);
    }
}
