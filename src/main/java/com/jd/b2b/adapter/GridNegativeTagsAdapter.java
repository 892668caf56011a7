/*
 * Builds a grid of text tags in which tags also found in a second, selected list are marked with a
 * check and a highlighted background. Both lists are kept by reference, so the caller's changes to
 * either show up the next time rows are drawn, once the adapter is told the data changed. Each
 * data method first offers the call to the Robust PatchProxy and returns a patch's result when it
 * is supported.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GridNegativeTagsAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    private List<String> negativeTagList;
    private List<String> selectedNegativeTagList;


    /**
     * Neither list is copied or null-checked; both must be non-null, since getCount and getView
     * use them directly.
     */
    public GridNegativeTagsAdapter(Context context,
                                   List<String> negativeTagList,
                                   List<String> selectedNegativeTagList) {
        super();
        this.context = context;
        this.negativeTagList = negativeTagList;
        this.selectedNegativeTagList = selectedNegativeTagList;
        this.inflater = LayoutInflater.from(context);
    }


    public int getCount() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 693, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported)
            return ((Integer) localPatchProxyResult.result).intValue();
        return negativeTagList.size();
    }

    public Object getItem(int position) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 694, new Class[]{Integer.TYPE}, Object.class);
        if (localPatchProxyResult.isSupported)
            return localPatchProxyResult.result;
        return this.negativeTagList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup viewGroup) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 695, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (localPatchProxyResult.isSupported)
            return (View) localPatchProxyResult.result;
        final String tag = negativeTagList.get(position);
        ViewHolder holder;
        // A fresh cell is inflated and its two children looked up only when there is no view to
        // recycle.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_negative_tag_item, null);
            holder.active1 = (TextView) convertView.findViewById(R.id.active1);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The arrow is hidden for every tag, whether the view is new or recycled.
        holder.arrow.setVisibility(View.GONE);
        // Selection is matched with List.contains, so by equals on the tag text. Each branch sets
        // the text, the color and the background, so a recycled view never keeps the look of the
        // tag it showed before.
        if (selectedNegativeTagList.contains(tag)) {
            // For example, a selected tag "Slow" is shown as "✓ Slow" in white on the
            // filter_brand_bg background.
            holder.active1.setText("✓ " + tag);
            convertView.setBackgroundResource(R.drawable.filter_brand_bg);
            holder.active1.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.active1.setText(tag);
            holder.active1.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            convertView.setBackgroundResource(R.drawable.filter_brand_bg_gray);
        }
        return convertView;
    }

    /**
     * Holds the tag text view and the arrow of one recycled cell.
     */
    private class ViewHolder {
        public ChangeQuickRedirect changeQuickRedirect;
        private TextView active1;
        private ImageView arrow;
    }

}
