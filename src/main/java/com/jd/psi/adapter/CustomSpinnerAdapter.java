/*
 * Feeds supplier names from a JxcSupplierItem list into a Spinner, using one layout for the
 * selected view and another for drop-down rows. The count leaves out the final list entry, so it
 * is never offered as a drop-down choice; positions index the list directly. The enable flag only
 * switches the selected view's text between a dark and a grey colour. Both views reuse convertView
 * and keep the TextView in its tag.
 */
package com.jd.psi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Description: 自定义下拉框
 */
public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference; getCount reads its size on every call.
     */
    private final List<JxcSupplierItem> dataList;

    private LayoutInflater inflater;

    private Context context;
    private boolean enable;

    public CustomSpinnerAdapter(Context context, List<JxcSupplierItem> dataList, boolean enable) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.enable = enable;
    }

    /**
     * The spinner sees one row fewer than the list: four suppliers give rows 0 to 2, and the
     * fourth is never listed.
     */
    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8403, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // 最后一项不在下拉列表中显示
        return dataList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8404, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8405, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView textView;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied. The TextView is stored in the tag so reuse skips findViewById.
            convertView = inflater.inflate(R.layout.custom_spinner_item_select_layout, null);
            textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(dataList.get(position).getSupplierName());
        // enable only chooses the text colour of the selected view; it is set again on each call
        // because convertView may carry the other colour.
        if (enable) {
            textView.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8406, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView textView;
        if (convertView == null) {
            // Unlike getView, drop-down rows inflate against parent without attaching, and enable
            // does not change their colour.
            convertView = inflater.inflate(R.layout.custom_spinner_item_layout, parent, false);
            textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(dataList.get(position).getSupplierName());
        return convertView;
    }
}
