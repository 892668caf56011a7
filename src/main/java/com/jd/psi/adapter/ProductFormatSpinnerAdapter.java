/*
 * Adapts a list of strings to a spinner while hiding its first entry: every position is shifted by
 * one, so the count is one less than the list size and position 0 shows the second string. For
 * example, a list of three strings gives two rows, showing the strings at indexes 1 and 2. getView
 * builds the closed spinner's label, coloured by the enabled flag, and getDropDownView builds the
 * rows of the open list from a separate layout with a ViewHolder. Most methods first let
 * PatchProxy answer the call and return its result when it does.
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
import com.jd.psi.view.CustomSpinner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ProductFormatSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final List<String> dataList;
    /**
     * Set at construction; it only picks the label colour in getView and does not affect the
     * drop-down rows.
     */
    private boolean enable;
    private Context context;
    private LayoutInflater inflater;
    private CustomSpinner spinner;
    private View rootView = null;

    public ProductFormatSpinnerAdapter(Context context, List<String> dataList, boolean enable, CustomSpinner spinner) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.enable = enable;
        this.spinner = spinner;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 8433,
            new Class[] {}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        }
        // Leaves out the first entry, so the list must hold at least one string for the count to
        // be non-negative.
        return dataList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(position)}, this, changeQuickRedirect,
            false, 8434, new Class[] {Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (Object)result.result;
        }
        // Shifted by one to match getCount; position 0 returns the list's second entry.
        return dataList.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(position), convertView, parent}, this,
            changeQuickRedirect, false, 8435, new Class[] {Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        }
        // Here the tag holds the TextView itself, while getDropDownView stores a ViewHolder, so
        // views from one method must not be handed to the other.
        TextView txt;
        if (null == convertView) {
            // Inflated with no parent, so the root layout params of the select layout are not
            // applied.
            convertView = inflater.inflate(R.layout.custom_spinner_item_select_layout, null);
            txt = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(txt);
        } else {
            txt = (TextView)convertView.getTag();
        }
        // Shifted like getItem, so the label shows the entry that is selected.
        txt.setText(dataList.get(position + 1));

        // Only the text colour reflects the flag; the view itself stays enabled.
        if (enable) {
            txt.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
        } else {
            txt.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
        }
        return convertView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(position), convertView, parent}, this,
            changeQuickRedirect, false, 8436, new Class[] {Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        }
        ViewHolder holder;
        if (convertView == null) {
            // Unlike getView, this is inflated against parent without attaching, so the drop-down
            // row keeps the parent's layout params.
            convertView = inflater.inflate(R.layout.custom_spinner_item_layout, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Uses the same one-step shift as getItem, so each drop-down row shows the entry that
        // selecting it picks.
        holder.text.setText(dataList.get(position + 1));
        holder.index = position;
        return convertView;
    }

    /**
     * Caches a drop-down row's TextView together with the position it was last bound to.
     */
    private class ViewHolder {
        private TextView text;
        private int index;
    }
}
