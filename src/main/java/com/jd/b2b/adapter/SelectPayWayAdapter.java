/*
 * Lists the payment options of a RealTradeEntity, one row per Payment showing its name. getCount,
 * getItem and getView each read realTradeEntity.getPayments() afresh, so the rows follow whatever
 * that list holds at the moment of the call. A null entity or a null payment list is treated as
 * having no rows. Rows are inflated from select_payway_item and reused through a ViewHolder stored
 * as the view's tag. Each overridable method first asks PatchProxy whether a replacement handles
 * the call and returns that result when it does.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.Payment;
import com.jd.b2b.modle.RealTradeEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelectPayWayAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isEdit = false;
    private ViewHolder holder;
    private Context context;
    private RealTradeEntity realTradeEntity;

    public SelectPayWayAdapter(Context context, RealTradeEntity realTradeEntity, Handler handler) {
        this.context = context;
        this.realTradeEntity = realTradeEntity;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 733, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Both a missing entity and a missing payment list give zero rows, so the list renders
        // empty.
        if (realTradeEntity == null || realTradeEntity.getPayments() == null) {
            return 0;
        }
        return realTradeEntity.getPayments().size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 734, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // When there are no payments this returns null; otherwise position is not range-checked
        // and must lie within the list.
        if (realTradeEntity != null && realTradeEntity.getPayments() != null) {
            return realTradeEntity.getPayments().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 735, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // The payment is fetched before the view is prepared; if it stays null, the row keeps its
        // inflated or recycled text.
        Payment deatailItem = null;
        if (realTradeEntity != null && realTradeEntity.getPayments() != null) {
            deatailItem = realTradeEntity.getPayments().get(position);
        }
        // A new row is inflated and gets its holder; a recycled row reuses the holder kept in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_payway_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (deatailItem != null) {
            holder.itemTextView.setText(deatailItem.getName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView itemTextView;

        /**
         * Looks up the name TextView once, when a row is first inflated.
         */
        ViewHolder(View view) {
            itemTextView = (TextView) view.findViewById(R.id.item);
        }
    }
}
