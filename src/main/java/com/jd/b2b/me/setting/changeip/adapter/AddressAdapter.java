/*
 * Binds a list of ItemAddress entries to list rows. Each row shows a radio button checked from the
 * item's isSelect flag, plus the address title and the address. Rows are inflated once and then
 * reused: a ViewHolder kept in the view's tag lets later getView calls only rebind data. The
 * adapter keeps the caller's list object itself, so edits made to that list are what getCount and
 * getView read.
 */
package com.jd.b2b.me.setting.changeip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.b2b.R;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter{

    private ArrayList<ItemAddress> list;
    private Context context;

    public AddressAdapter(ArrayList<ItemAddress> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_address, null);
            viewHolder = new ViewHolder();
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.check = (RadioButton) convertView.findViewById(R.id.check);
            viewHolder.text_address_title = (TextView) convertView.findViewById(R.id.text_address_title);
            viewHolder.text_adderess = (TextView) convertView.findViewById(R.id.text_adderess);
            // Storing the holder as the tag is what lets recycled rows skip the findViewById
            // lookups in the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ItemAddress item = list.get(position);
        // The divider is hidden only on the first row, so the list has no leading separator. Both
        // branches are needed because a recycled view keeps the visibility left by its previous
        // row.
        if (position == 0) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // Set on every bind, because a recycled row would otherwise keep the previous item's
        // checked state.
        viewHolder.check.setChecked(item.isSelect);
        viewHolder.text_address_title.setText(item.addressTitle);
        viewHolder.text_adderess.setText(item.address);
        return convertView;
    }

    class ViewHolder {
        View line;
        RadioButton check;
        TextView text_address_title;
        TextView text_adderess;
    }
}
