/*
 * Lists freight charges per shop, one row each with the shop name, fee and fee message taken from
 * a RealOrderFreight.ModelBean. The list given to the constructor is kept by reference and read
 * directly by getCount, getItem and getView. Each of the three first defers to a Robust redirect
 * in changeQuickRedirect when one handles the call.
 */
package com.jd.b2b.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.RealOrderFreight;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FreightAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    List<RealOrderFreight.ModelBean> arrayList;
    private boolean checkState = false;
    private MyActivity context;
    private AlertDialog myDialog;
    public static boolean isEdit = false;
    /**
     * Holds the holder of the row bound most recently; getView reassigns it on every call before
     * using it.
     */
    private ViewHolder holder;
    public FreightAdapter(MyActivity context, List<RealOrderFreight.ModelBean> delivery) {
        this.context = context;
        arrayList = delivery;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 678, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 679,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                changeQuickRedirect, false, 680, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflates from the activity only when no row is recycled, then caches the three text
        // views in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.freight_tips_item, null);
            holder = new ViewHolder();
            holder.freight_title = (TextView) convertView.findViewById(R.id.freight_title);
            holder.freight_price = (TextView) convertView.findViewById(R.id.freight_price);
            holder.freight_tips = (TextView) convertView.findViewById(R.id.freight_tips);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips binding entirely, so a recycled row keeps the shop name, fee and
        // message of the row it showed before.
        if (arrayList != null && arrayList.size() != 0) {
            RealOrderFreight.ModelBean tmp = arrayList.get(position);
            if (tmp != null) {
                holder.freight_title.setText(tmp.getShopName());
                // The fee is appended to a fixed label as text, with no formatting applied here.
                holder.freight_price.setText("运费：" + tmp.getFreightFee());
                holder.freight_tips.setText(tmp.getFeeMsg());
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView freight_title, freight_price, freight_tips;
    }
}
