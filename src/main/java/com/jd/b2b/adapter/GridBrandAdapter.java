/*
 * Fills a grid of brand chips for a filter, where each chip's look depends on whether its brand id
 * is in the static collection FilterDialogFragment.selectedlisttmp. An entry with brand id -999 is
 * drawn as a plain gray label and never checked against that collection. getCount, getItem and
 * getView first defer to a Robust redirect in changeQuickRedirect when one handles the call, and
 * otherwise read the list passed to the constructor.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.FilterDialogFragment;
import com.jd.b2b.modle.FilterBrandObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GridBrandAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FilterBrandObj.ListBean> entities;
    private LayoutInflater inflater;
    private Handler handler;
    private Context context;

    public GridBrandAdapter(Context context, List<FilterBrandObj.ListBean> entities, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        // Kept by reference as passed in; later changes by the caller show up once the grid is
        // redrawn.
        this.entities = entities;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 687, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 688,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect,
                false, 689, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        FilterBrandObj.ListBean entity = entities.get(i);
        ViewHolder holder;
        // Inflates and caches the label and arrow only for a new chip; recycled chips reuse the
        // tagged ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_brand_item, null);
            holder.active1 = (TextView) view.findViewById(R.id.active1);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The arrow is hidden for every entry, including recycled chips that may have shown it
        // before.
        holder.arrow.setVisibility(View.GONE);
        // The -999 id bypasses the selection lookup, so that entry always gets gray text on a
        // white background, whatever ids are selected.
        if (entity.getBrandId() == -999) {
            holder.active1.setText(entity.getBrandName());
            holder.active1.setTextColor(context.getResources().getColor(R.color.font_D_weak_info_color_gray));
            view.setBackgroundResource(R.color.white);
        } else {
            // A selected chip gets a check mark and a space before the name, white text and the
            // filled background, so a selected brand named A reads "✓ A". An unselected chip gets
            // dark text and the gray background. Each branch sets text, color and background
            // together, so recycled chips carry nothing over from another brand.
            if (FilterDialogFragment.selectedlisttmp.contains(entity.getBrandId())) {

                holder.active1.setText("✓ " + entity.getBrandName());
                view.setBackgroundResource(R.drawable.filter_brand_bg);
                holder.active1.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.active1.setText(entity.getBrandName());

                holder.active1.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
                view.setBackgroundResource(R.drawable.filter_brand_bg_gray);
            }
        }
        return view;
    }

    private class ViewHolder {
        private TextView active1;
        private ImageView arrow;
    }
}
