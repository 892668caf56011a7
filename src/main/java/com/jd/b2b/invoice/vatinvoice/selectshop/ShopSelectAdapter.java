/*
 * Binds a list of EntityAddress shops to ListView rows and marks the entry whose addressDefault
 * flag is set as the chosen one. getView reuses recycled rows through a ViewHolder stored as the
 * row tag, and styles each row from that flag. getSelectAddress scans the same list for a flagged
 * entry. The list is held by reference, so code that flips the flags on those objects and then
 * calls notifyDataSetChanged changes what both methods report.
 */
package com.jd.b2b.invoice.vatinvoice.selectshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 选择店铺的Adapter
 * 页面目前支持类单个选择
 *
 */
public class ShopSelectAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned, not copied, in the constructor; getCount, getView and getSelectAddress all read it
     * directly, so changes made by the caller appear on the next redraw.
     */
    public ArrayList<EntityAddress> arrayList;
    private LayoutInflater inflater;
    private Context mcontext;

    public ShopSelectAdapter(ArrayList<EntityAddress> arrayList, Context context) {
        this.arrayList = arrayList;
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // When a loaded PatchProxy patch supports this call, its result replaces the method body;
        // otherwise the code below runs. The same guard opens most methods in these classes.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4938, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4939, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        return this.arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot in the list, not a particular shop.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 4940, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // A null view means there is no recycled row. The layout is inflated once, its child views
        // are cached in a ViewHolder set as the tag, and later calls with a recycled view skip the
        // findViewById lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            View itemView = this.inflater.inflate(R.layout.item_select_shop, null);
            viewHolder.text_shop_name = (TextView) itemView.findViewById(R.id.text_shop_name);
            viewHolder.text_shop_select = (TextView) itemView.findViewById(R.id.text_shop_select);
            viewHolder.text_shop_person = (TextView) itemView.findViewById(R.id.text_shop_person);
            viewHolder.my_share_line_0 = itemView.findViewById(R.id.my_share_line_0);
            itemView.setTag(viewHolder);
            view = itemView;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        EntityAddress entityAddress = this.arrayList.get(position);
        viewHolder.text_shop_name.setText(entityAddress.storeName);
        viewHolder.text_shop_person.setText(entityAddress.name);
        // A flagged entry shows the select marker and gets the highlight colour on both texts. Any
        // other entry hides the marker with INVISIBLE, which keeps its space, and gets the black
        // colour. Both branches set all three views because a recycled row may still carry the
        // other state.
        if (entityAddress == null || !entityAddress.addressDefault) {
            viewHolder.text_shop_select.setVisibility(View.INVISIBLE);
            viewHolder.text_shop_name.setTextColor(this.mcontext.getResources().getColor(R.color.font_A_assistant_color_black));
            viewHolder.text_shop_person.setTextColor(this.mcontext.getResources().getColor(R.color.font_A_assistant_color_black));
        } else {
            viewHolder.text_shop_select.setVisibility(View.VISIBLE);
            viewHolder.text_shop_name.setTextColor(this.mcontext.getResources().getColor(R.color.font_B_highlight_color_red));
            viewHolder.text_shop_person.setTextColor(this.mcontext.getResources().getColor(R.color.font_B_highlight_color_red));
        }
        // Position 0 gets GONE and every later row gets VISIBLE, so with three shops only rows 1
        // and 2 show the divider.
        if (position != 0) {
            viewHolder.my_share_line_0.setVisibility(View.VISIBLE);
        } else {
            viewHolder.my_share_line_0.setVisibility(View.GONE);
        }
        return view;
    }

    public EntityAddress getSelectAddress() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4941, new Class[0], EntityAddress.class);
        if (patchProxyResult.isSupported) {
            return (EntityAddress) patchProxyResult.result;
        }
        // Returns the first flagged entry in list order, or null when the list is empty or nothing
        // is flagged. Any later flagged entries are ignored.
        for (int i = 0; i < this.arrayList.size(); i++) {
            EntityAddress entityAddress = this.arrayList.get(i);
            if (entityAddress.addressDefault) {
                return entityAddress;
            }
        }
        return null;
    }

    /**
     * Holds a row's child views so a recycled row needs no repeated lookups; it is filled once in
     * getView.
     */
    private class ViewHolder {
        View my_share_line_0;
        TextView text_shop_name;
        TextView text_shop_person;
        TextView text_shop_select;

        private ViewHolder() {
        }
    }
}
