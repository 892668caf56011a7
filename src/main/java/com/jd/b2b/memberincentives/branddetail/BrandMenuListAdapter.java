/*
 * Shows a fixed list of 30 menu rows with single selection. A SparseBooleanArray holds one flag
 * per row, exactly one of them true, starting with row 0. Binding shows the row's line and marks
 * its name selected when its flag is true. Tapping an unselected row moves the flag to that row
 * and rebinds every row.
 */
package com.jd.b2b.memberincentives.branddetail;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BrandMenuListAdapter extends RecyclerView.Adapter<BrandMenuListAdapter.MyViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Capacity 30 matches the count hard-coded in resetState and getItemCount.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(30);

    public BrandMenuListAdapter() {
        resetState(0);
    }

    /**
     * Writes all 30 entries, true only at position. A position outside 0 to 29 leaves every row
     * unselected.
     */
    private void resetState(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6928, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        for (int i = 0; i < 30; i++) {
            if (i == position) {
                sparseBooleanArray.put(i, true);
            } else {
                sparseBooleanArray.put(i, false);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 6929, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
        if (result.isSupported) {
            return (MyViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.brand_menu_list_item, viewGroup, false);
        MyViewHolder menuListHolder = new MyViewHolder(itemView);
        return menuListHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 6930, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (sparseBooleanArray.get(position)) {
                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.name.setSelected(true);
            } else {
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.name.setSelected(false);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6931, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    // Tapping the already selected row does nothing. notifyDataSetChanged is
                    // needed because both the old and the new selected rows change. position is
                    // the value captured at bind time.
                    if (!sparseBooleanArray.get(position)) {
                        resetState(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 30;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 分类名字
         */
        private TextView name;
        private View line;

        public MyViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            name = (TextView) view.findViewById(R.id.name);
        }

    }

}
