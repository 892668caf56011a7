/*
 * Generic list adapter that keeps a list of T items and draws each row through the ViewHolder of
 * this package. getView gets a holder, either by inflating mItemLayoutId or by reusing a recycled
 * row, and then passes it with the item to the subclass's convert. The item list is the only data
 * state: addDatas appends to it and setDatas replaces it. Neither method calls
 * notifyDataSetChanged, so callers refresh the list view themselves. Each patchable method first
 * runs a Robust PatchProxy check, which returns a patched result instead of running the body when
 * a patch is installed for it.
 */
package com.jd.b2b.component.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用adapter
 *
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    /**
     * Robust patch hook for this class, read by every PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    /**
     * The three-argument constructor stores the caller's list reference as is, so adapter and
     * caller share that instance until setDatas replaces it with a copy.
     */
    protected List<T> mDatas;
    /**
     * Layout that is inflated for every new row; recycled rows keep the layout they were first
     * inflated with.
     */
    protected final int mItemLayoutId;

    public CommonBaseAdapter(Context context, int itemLayoutId) {
        // Starts from an empty ArrayList so getCount returns 0 and addDatas has a list to append
        // to.
        this(context, new ArrayList<>(), itemLayoutId);
    }

    public CommonBaseAdapter(Context context, List<T> datas, int itemLayoutId) {
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
        mContext = context;
    }

    public void addDatas(List<T> pageList) {
        if (PatchProxy.proxy(new Object[]{pageList}, this, changeQuickRedirect, false, 1542, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends only when some incoming item is missing, and then appends the whole page: with
        // mDatas [a,b] and pageList [b,c], the result is [a,b,b,c]. An empty pageList passes
        // containsAll, so nothing is added.
        if (pageList != null && !mDatas.containsAll(pageList)) {
            mDatas.addAll(pageList);
        }
    }

    public void setDatas(List<T> pageList) {
        if (PatchProxy.proxy(new Object[]{pageList}, this, changeQuickRedirect, false, 1543, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the page so later changes to the caller's list do not reach the adapter; a null
        // pageList throws NullPointerException here.
        mDatas = new ArrayList<>(pageList);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1544, new Class[0], Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1544, new Class[0], Integer.TYPE)).intValue();
        }
        // Guards against a null list passed to the three-argument constructor; getItem has no such
        // guard.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1545, new Class[]{Integer.TYPE}, Object.class)) {
            return (T)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1545, new Class[]{Integer.TYPE}, Object.class);
        }
        // No bounds check, so a position outside the list throws IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay tied to an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1546, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1546, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        final ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        try {
            // If convert throws partway, the row is still returned and may show values left over
            // from the item it was recycled from.
            convert(viewHolder, getItem(position), position);
        }catch (Exception e) {
            //如果出现异常，什么都不要做，帮助app不崩溃
        }
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1547, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, ViewHolder.class)) {
            return (ViewHolder)PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1547, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, ViewHolder.class);
        }
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

    /**
     * Subclasses fill the row here through the holder's setters; position matches
     * holder.getPosition().
     */
    public abstract void convert(ViewHolder helper, T item, int position);
}
