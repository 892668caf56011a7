/*
 * Shows brand names from a list of SearchBrand objects as grid cells, one text view per cell. The
 * list passed to the constructor is kept by reference and read by getCount, getItem and getView,
 * and clearData empties that same list in place. Each public data method except getItemId first
 * offers the call to the Robust PatchProxy and uses a patch's result when it is supported.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.SearchBrand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 品牌
 * 
 */
public class GridSearchBrandAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private List<SearchBrand> searchBrandList;

    /**
     * A null list is stored as is; clearData tolerates it, while getCount and getView would throw
     * NullPointerException.
     */
    public GridSearchBrandAdapter(Context context,
            List<SearchBrand> searchBrandList) {
        super();
        inflater = LayoutInflater.from(context);
        this.searchBrandList = searchBrandList;
    }

    public void clearData() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 696, new Class[0], Void.TYPE);
        // A patched call or a null list returns without clearing anything.
        if (localPatchProxyResult.isSupported || searchBrandList == null)
            return;
        // Clears the caller's own list object, so any other holder of that reference sees it empty
        // too; the grid redraws only after notifyDataSetChanged.
        searchBrandList.clear();
    }

    public int getCount() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 697, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported)
            return ((Integer) localPatchProxyResult.result).intValue();
        return searchBrandList.size();
    }

    public Object getItem(int position) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 698, new Class[]{Integer.TYPE}, Object.class);
        if (localPatchProxyResult.isSupported)
            return localPatchProxyResult.result;
        return searchBrandList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(position), convertView, parent }, this, changeQuickRedirect, false, 699, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (localPatchProxyResult.isSupported)
            return (View) localPatchProxyResult.result;
        SearchBrand sb = searchBrandList.get(position);
        ViewHolder holder;
        // Inflates and looks up the name view only when there is no view to recycle.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_search_brand_item,
                    null);
            holder.searchBrandName = (TextView) convertView
                    .findViewById(R.id.search_brand_name_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.searchBrandName.setText(sb.getBrandName());
        return convertView;
    }

    /**
     * Caches the brand name view of one cell.
     */
    private class ViewHolder {
        public ChangeQuickRedirect changeQuickRedirect;
        private TextView searchBrandName;
    }

}
