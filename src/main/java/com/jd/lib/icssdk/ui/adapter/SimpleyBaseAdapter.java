/*
 * Abstract base for list adapters that leaves item storage, refreshing from a new list, counts,
 * items, ids and row views to subclasses.
 */
package com.jd.lib.icssdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jd.lib.icssdk.utils.SmileyParser;

import java.util.List;

public abstract class SimpleyBaseAdapter<T> extends BaseAdapter {
    private ListView listView;

    public abstract List<T> getAllListItem();

    public abstract void notifyDataSetChanged(List<T> list);

    protected SmileyParser sp;

    /**
     * Both arguments are ignored, so subclasses have to keep the context and the list themselves.
     */
    SimpleyBaseAdapter(Context context, List<T> list) {
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
