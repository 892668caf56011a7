/*
 * Feeds a list view with delivery time ranges and marks one row as selected by its position. The
 * index spos starts at 0; getView reads it to pick the highlight, and getSelectItem uses it to
 * return the chosen range. setSpos only stores the index, so the highlight moves only after
 * notifyDataSetChanged. getCount, getItem, getView and getSelectItem first ask the Robust
 * PatchProxy whether a redirect in changeQuickRedirect handles the call, and return its result
 * when one does.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.vo.TimeRange;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DeliveryTimeAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<TimeRange> arrayList = new ArrayList<>();
    private Context mcontext;
    private LayoutInflater inflater;
    /**
     * Position of the selected row. It is not clamped, so a value at or past the list size leaves
     * no row highlighted and makes getSelectItem throw.
     */
    private int spos = 0;

    public DeliveryTimeAdapter(List<TimeRange> arrayList, Context mcontext) {
        this.arrayList = arrayList;
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);
    }

    /**
     * Only swaps the list reference and keeps spos, which may then point past the end of a shorter
     * list; rows update after notifyDataSetChanged.
     */
    public void setData(List<TimeRange> data) {
        this.arrayList = data;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 671, new Class[0],
                int.class);
        // isSupported is true only when a redirect handled the call, and its boxed result then
        // replaces the body.
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return arrayList.size();
    }

    @Override
    public TimeRange getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 672,
                new Class[]{int.class}, TimeRange.class);
        if (result.isSupported) {
            return (TimeRange) result.result;
        }
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                changeQuickRedirect, false, 673, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TimeRange timeRange = arrayList.get(position);
        ViewHolder viewHolder;
        // The layout is inflated only when no row is recycled, and its views are cached in a
        // ViewHolder tag so reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_delivery_time, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_delivery_time_tv);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_delivery_time_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(timeRange.getTimeRange());
        // Both branches set color and visibility, because a recycled row may still show the
        // previous selection; with spos 2, only row 2 gets the highlight color and the visible
        // icon.
        if (spos == position) {
            viewHolder.textView.setTextColor(Color.parseColor("#ff5745"));
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textView.setTextColor(Color.parseColor("#333333"));
            viewHolder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public Object getSelectItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 674, new Class[0],
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Throws IndexOutOfBoundsException on an empty list, since spos defaults to 0.
        return arrayList.get(spos);
    }

    public int getSpos() {
        return spos;
    }

    public void setSpos(int spos) {
        this.spos = spos;
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
