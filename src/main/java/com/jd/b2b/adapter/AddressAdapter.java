/*
 * Backs an address list. Each row shows one AddressListBean's full address: the default address
 * gets a visible marker and red text, others get a hidden marker and black text. A divider is
 * shown above every row except the first. Rows are recycled through a ViewHolder kept in the
 * view's tag. setData swaps the backing list, and getCount and getView read whichever list is
 * current when the list view next asks.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.ProductObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 地址列表页
 */
public class AddressAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor always overwrites this initial empty list, so the adapter holds exactly the
     * list the caller passed.
     */
    public ArrayList<ProductObject.AddressListBean> arrayList = new ArrayList<ProductObject.AddressListBean>();

    private Context mcontext;
    private LayoutInflater inflater;

    public AddressAdapter(ArrayList<ProductObject.AddressListBean> arrayList2, Context mcontext) {
        this.arrayList = arrayList2;
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);

    }

    public void setData(ArrayList<ProductObject.AddressListBean> arrayList2) {
        arrayList = arrayList2;
    }

    @Override
    public int getCount() {
        // A loaded patch may supply the count; otherwise it is the size of the current list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 641, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 642, new Class[] { Integer.TYPE }, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow position rather than the address.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position), convertView, parent }, this, changeQuickRedirect, false, 643,
                new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // The text is cleared first, so a recycled row never keeps an earlier address when this
        // bean is null or its address is empty.
        ProductObject.AddressListBean s1 = arrayList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.addressitem, null);

            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.img = (TextView) convertView.findViewById(R.id.img);
            holder.my_share_line_0 = convertView.findViewById(R.id.my_share_line_0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText("");
        if (s1 != null) {
            if (!TextUtils.isEmpty(s1.getFullAddress())) {
                holder.text.setText(s1.getFullAddress());
            }
        }

        // Marker and colour are set in both branches because a recycled row may still carry the
        // other state; a null bean counts as non-default.
        if (s1 != null && s1.getAddressDefault()) {
            holder.img.setVisibility(View.VISIBLE);
            holder.text.setTextColor(mcontext.getResources().getColor(R.color.font_B_highlight_color_red));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so address text lines up across
            // rows.
            holder.img.setVisibility(View.INVISIBLE);
            holder.text.setTextColor(mcontext.getResources().getColor(R.color.font_A_assistant_color_black));
        }

        // Only position 0 hides its divider, so dividers sit between rows and never above the
        // first.
        if (position != 0) {
            holder.my_share_line_0.setVisibility(View.VISIBLE);
        } else {
            holder.my_share_line_0.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView img;
        TextView text;
        View my_share_line_0;
    }
}
