package com.jd.lib.icssdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list adapter whose rows keep a view holder: subclasses make the row view and its holder,
 * and the holder fills the row for each item.
 */
public abstract class VHAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected ArrayList<Object> mItems = new ArrayList<Object>();

    public VHAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract View createItemView(int viewType, ViewGroup parent);

    protected abstract VH createViewHolder(int viewType);

    /** Shows these items in place of those shown: each load of the gallery hands its whole list. */
    public void addAllItems(Collection<?> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Object> items) {
        mItems = items == null ? new ArrayList<Object>() : items;
        notifyDataSetChanged();
    }

    /** Puts newObj in the place of oldObj. */
    public void update(Object oldObj, Object newObj) {
        int index = mItems.indexOf(oldObj);
        if (index >= 0) {
            mItems.set(index, newObj);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        VH holder;
        if (convertView == null) {
            convertView = createItemView(viewType, parent);
            holder = createViewHolder(viewType);
            holder.setupViewItem(convertView, viewType);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        holder.fillViewItem(getItem(position), position);
        return convertView;
    }
}
