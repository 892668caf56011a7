/*
 * Adapter that shows a list of areas as plain text rows, one area name per row. The list passed in
 * is kept by reference, so a position indexes it directly and the item id equals the position.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.modle.AreaAddressEntity;

import java.util.List;

/**
 * The rows of an area picker (province, city, county, town): one name a row. The caller's list is
 * held, so a row's position indexes it.
 */
public class ConsiAreaAdapter extends BaseAdapter {
    private final Context context;
    private final List<AreaAddressEntity> areas;

    public ConsiAreaAdapter(Context context, List<AreaAddressEntity> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        // Padding and text size are set only on a new view, because a recycled one already has
        // them. The 14dp padding becomes pixels by screen density and is truncated to int, e.g. 28
        // px at density 2.0.
        if (text == null) {
            text = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        text.setText(areas.get(position).getName());
        return text;
    }
}
