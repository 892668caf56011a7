/*
 * Feeds an order-center list with parent orders and picks one of two row layouts for each order
 * from its hasSubOrder value. getItemViewType returns that value directly. getView uses it to
 * inflate either item_trade_center with a ViewHolderOrderCenterNormal or item_trade_center_list
 * with a ViewHolderOrderCenterList, and stores the holder as the row's tag for reuse. The page id
 * is copied into a holder only when its row is first inflated, so setPageId has to run before rows
 * are built. Each patchable method first asks PatchProxy whether a Robust patch replaces it, and
 * if so returns the patched result.
 */
package com.jd.b2b.me.order.ordercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.b2b.R;
import com.jd.b2b.me.order.ordercenter.bean.ResponseOrderCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterListAdapter extends BaseAdapter {
    /**
     * Redirect read by PatchProxy.isSupport at the start of each patchable method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    /**
     * The constructor turns a null argument into an empty list, but setData stores its argument as
     * given, so callers pass a non-null list there too.
     */
    private List<ResponseOrderCenter.ParentOrderList> morderlist;
    private Context context;
    /**
     * Handed to each holder only when it is created, so rows inflated before setPageId keep the
     * earlier value.
     */
    private String pageId;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }


    public OrderCenterListAdapter(Context context, List<ResponseOrderCenter.ParentOrderList> orderlist) {
        this.context = context;
        if (orderlist == null) {
            morderlist = new ArrayList<ResponseOrderCenter.ParentOrderList>();
        } else {
            morderlist = orderlist;
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * notify the list view afterwards for rows to refresh.
     */
    public void setData(List<ResponseOrderCenter.ParentOrderList> list) {
        morderlist = list;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6464, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6464, new Class[0], Integer.TYPE)).intValue();
        }
        return morderlist.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6465, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6465, new Class[]{Integer.TYPE}, Object.class);
        }
        return morderlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type per layout. ListView recycles convertViews per type, so a recycled view always
        // carries the holder class that matches its type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6466, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6466, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The flag is used directly as the type index, so it must be 0 or 1 to fit
        // getViewTypeCount and the two switch cases in getView.
        return morderlist.get(position).hasSubOrder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6467, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6467, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        final ResponseOrderCenter.ParentOrderList orderList = morderlist.get(position);
        switch (getItemViewType(position)) {
            case 0:
                ViewHolderOrderCenterNormal viewHolderOrderNormal;
                if (convertView == null) {
                    // Inflated with no parent, so the layout params on the XML root are not
                    // applied.
                    convertView = inflater.inflate(R.layout.item_trade_center, null);
                    viewHolderOrderNormal = new ViewHolderOrderCenterNormal(convertView);
                    viewHolderOrderNormal.setPageId(pageId);
                    convertView.setTag(viewHolderOrderNormal);
                } else {
                    // This cast relies on ListView returning only views of the same type, which
                    // getItemViewType keeps consistent.
                    viewHolderOrderNormal = (ViewHolderOrderCenterNormal) convertView.getTag();
                }
                // Runs on every call, because a recycled holder still shows the previous order
                // until it is rebound.
                viewHolderOrderNormal.initData(orderList);
                break;

            case 1:
                ViewHolderOrderCenterList viewHolderOrderList;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_trade_center_list, null);
                    viewHolderOrderList = new ViewHolderOrderCenterList(convertView);
                    viewHolderOrderList.setPageId(pageId);
                    convertView.setTag(viewHolderOrderList);
                } else {
                    viewHolderOrderList = (ViewHolderOrderCenterList) convertView.getTag();
                }
                viewHolderOrderList.initData(orderList);
                break;

        }
        return convertView;
    }


}
