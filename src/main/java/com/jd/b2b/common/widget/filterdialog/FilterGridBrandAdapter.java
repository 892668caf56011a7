/*
 * Binds a list of brand entries to grid cells, showing each brand's name and marking those whose
 * brand id is in the selection list given at construction. The adapter keeps that list by
 * reference and only reads it, so a caller that edits the list and then refreshes the grid sees
 * the new marks. getCount, getItem and getView first offer the call to PatchProxy and return its
 * result when it reports support; otherwise they work from the entity list.
 */
package com.jd.b2b.common.widget.filterdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.FilterBrandObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FilterGridBrandAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Brand ids to draw as selected; only read through contains, so a duplicate id changes
     * nothing.
     */
    private List<Integer> selectedlisttmp;
    private Context context;
    private LayoutInflater inflater;
    private List<FilterBrandObj.ListBean> entities;

    public FilterGridBrandAdapter(Context context, List<FilterBrandObj.ListBean> entities, List<Integer> selectedlisttmp) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.context = context;
        this.selectedlisttmp = selectedlisttmp;
    }

    @Override
    public int getCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (int) proxyResult.result : entities.size();
    }

    @Override
    public Object getItem(int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1212, new Class[]{Integer.TYPE}, Object.class);
        return proxyResult.isSupported ? proxyResult.result : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, e.g. position 3 gives id 3, so it follows the row rather
        // than the brand.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1213, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        final FilterBrandObj.ListBean entity = entities.get(position);
        ViewHolder viewHolder;
        // A new cell is inflated only when no recycled view is offered; the holder stored as the
        // tag lets later calls skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.grid_brand_item, null);
            viewHolder.active1 = (TextView) convertView.findViewById(R.id.active1);
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each branch below sets text, text color and background, so a recycled cell keeps nothing
        // from the brand it showed before; the arrow is hidden for every cell.
        viewHolder.arrow.setVisibility(View.GONE);
        // Brand id -999 is tested before the selection, so such an entry is drawn gray on white
        // and never gets a check mark, even when its id is in the selection list.
        if (entity.getBrandId() == -999) {
            viewHolder.active1.setText(entity.getBrandName());
            viewHolder.active1.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            convertView.setBackgroundResource(R.color.white);

        } else if (selectedlisttmp.contains(entity.getBrandId())) {
            // A selected brand named X is shown as "✓ X" in white on the selected background.
            viewHolder.active1.setText("✓ " + entity.getBrandName());
            convertView.setBackgroundResource(R.drawable.filter_brand_bg);
            viewHolder.active1.setTextColor(context.getResources().getColor(R.color.white));
        } else {

            viewHolder.active1.setText(entity.getBrandName());
            viewHolder.active1.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            convertView.setBackgroundResource(R.drawable.filter_brand_bg_gray);
        }

        return convertView;
    }

    /**
     * Holds the two child views of one cell so a recycled cell can be rebound without looking them
     * up again.
     */
    private class ViewHolder {
        public ChangeQuickRedirect changeQuickRedirect;
        private TextView active1;
        private ImageView arrow;
    }
}
