/*
 * Binds brand entries to rows showing the brand name, a selection mark and an initials label.
 * Selection is not stored here: getView looks up each brand id in the static collection
 * WholeBrandDialogFragment.selectedwholelisttmp, so changes to that collection appear only once
 * the list is redrawn. getCount, getItem and getView first defer to a Robust redirect in
 * changeQuickRedirect when one handles the call.
 */
package com.jd.b2b.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.widget.WholeBrandDialogFragment;
import com.jd.b2b.modle.FilterBrandObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FilterBrandAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference as passed in, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<FilterBrandObj.ListBean> list;
    private LayoutInflater inflater;

    private Context context;

    public FilterBrandAdapter(Context context, List<FilterBrandObj.ListBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context=context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 675, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 676,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect,
                false, 677, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // Inflates and caches the three views only for a new row; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.filter_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.brand_name);
            holder.selected_icon = (ImageView) view.findViewById(R.id.selected_icon);
            holder.letter= (TextView) view.findViewById(R.id.letter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FilterBrandObj.ListBean entity = list.get(i);
        String brandName = entity.getBrandName();
        holder.name.setText(brandName);
        // A brand whose id is in the shared selection gets the red color and a visible icon. The
        // else branch resets both, so a recycled row does not keep a previous row's mark.
        if (WholeBrandDialogFragment.selectedwholelisttmp.contains(entity.getBrandId())) {
            holder.name.setTextColor(context.getResources().getColor(R.color.font_B_highlight_color_red));
            holder.selected_icon.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            holder.selected_icon.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so the initials label is shown only for
        // entries that carry initials and is hidden otherwise.
        if (!TextUtils.isEmpty(entity.getInitials())) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(entity.getInitials());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        TextView name, letter;
        ImageView selected_icon;
    }
}
