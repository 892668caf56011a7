/*
 * Shows goods receipt detail records, choosing a row holder class by each record's stock type. It
 * also keeps a public supplier list that refreshSourceList reloads. Each holder is constructed
 * with the adapter itself.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.adapter.base.BaseViewHolder;
import com.jd.psi.adapter.viewholder.PanDianRecordsViewHolder;
import com.jd.psi.adapter.viewholder.ProductRecordsViewHolder;
import com.jd.psi.adapter.viewholder.UnBoxChangeViewHolder;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.bean.goods.ReceiveDetailResultVo;
import com.jd.psi.utils.SpinnerUtils;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsReceiveDetailAdapter extends BaseRecyclerAdapter<ReceiveDetailResultVo> {

    /**
     * Reused in place: refreshSourceList clears and refills this same list rather than replacing
     * it, so anything holding a reference sees the new entries.
     */
    public List<JxcSupplierItem> sourceList = new ArrayList<>();

    public GoodsReceiveDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<ReceiveDetailResultVo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Stock types 3 and 4 share the unboxing holder, and 2 gets the stocktaking holder; every
        // other value, including unknown ones, falls back to the product records holder.
        if (viewType == 3 || viewType == 4) {
            return new UnBoxChangeViewHolder(this, parent);
        } else if (viewType == 2) {// 盘点
            return new PanDianRecordsViewHolder(this, parent);
        } else {
            return new ProductRecordsViewHolder(this, parent);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The record's stock type doubles as the view type, so getItem must return a non-null
        // record for every position.
        return getItem(position).getStockType();
    }


    public void refreshSourceList() {
        // The adapter's context must implement IMyActivity or this cast throws ClassCastException;
        // the list only changes when the callback runs.
        SpinnerUtils.initSourceList((IMyActivity) this.context, new SpinnerUtils.RefreshListener() {
            @Override
            public void onRefresh(List<JxcSupplierItem> data) {
                sourceList.clear();
                sourceList.addAll(data);
            }
        });
    }
}
