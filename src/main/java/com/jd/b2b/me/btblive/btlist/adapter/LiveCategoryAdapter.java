/*
 * Shows a row of category labels in which exactly one position is marked selected, starting with
 * the first. A SparseBooleanArray holds a flag per position; tapping a label tells the listener,
 * rewrites the flags so only that position is true, and calls notifyDataSetChanged. Every bind
 * then applies its position's flag to the label's selected state.
 */
package com.jd.b2b.me.btblive.btlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;
import com.jd.b2b.me.btblive.btlist.adapter.viewholder.BtLiveCategoryViewHolder;
import com.jd.b2b.me.btblive.btlist.bean.EntityVideoLable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LiveCategoryAdapter extends RecyclerView.Adapter<BtLiveCategoryViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<EntityVideoLable> categoryList;
    private CategorySelectedListener selectedListener;
    /**
     * One flag per position, true only at the selected index; positions never written read back as
     * false.
     */
    private SparseBooleanArray sparseBooleanArray;

    public LiveCategoryAdapter(List<EntityVideoLable> lables, CategorySelectedListener listener) {
        categoryList = lables;
        selectedListener = listener;
        // The initial capacity is the label count; a null label list would fail here.
        sparseBooleanArray = new SparseBooleanArray(lables.size());
        // 默认选中第一项
        refreshSparseBooleanArray(0);
    }

    /**
     * Rewrites every position's flag, so one call both marks the new choice and clears the old
     * one. An index outside the list (such as -1) leaves every flag false.
     */
    public void refreshSparseBooleanArray(int selectedItem){
        if (PatchProxy.proxy(new Object[]{new Integer(selectedItem)}, this, changeQuickRedirect, false, 5834, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With 4 labels and selectedItem 2, the flags become false, false, true, false.
        for (int i = 0 ; i < categoryList.size() ; i ++) {
            if (i == selectedItem) {
                sparseBooleanArray.put(i, true);
            } else {
                sparseBooleanArray.put(i, false);
            }
        }
    }


    @Override
    public BtLiveCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5835, new Class[]{ViewGroup.class, Integer.TYPE}, BtLiveCategoryViewHolder.class);
        if (result.isSupported) {
            return (BtLiveCategoryViewHolder) result.result;
        }
        return new BtLiveCategoryViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.bt_live_category_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BtLiveCategoryViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5836, new Class[]{BtLiveCategoryViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry gets no text and no click handler, but its selected state is still applied
        // below.
        final EntityVideoLable entity = categoryList.get(position);
        if (entity != null) {
            holder.tvItem.setText(entity.getVideoLableName());
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // Nothing happens on a tap when no listener was given; the listener hears
                    // about the tap before the flags change.
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5838, new Class[]{View.class}, Void.TYPE).isSupported && selectedListener != null) {
                        selectedListener.onSelected(position);
                        refreshSparseBooleanArray(position);
                        // Rebinding all rows is what moves the highlight, since each bind reads
                        // its flag from the array.
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // Set on every bind, so a recycled view never keeps the previous row's selected state.
        holder.tvItem.setSelected(sparseBooleanArray.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5837, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Reads the list's size on each call; the flag array is not resized if the list changes.
        return categoryList.size();
    }

    public interface CategorySelectedListener {
        void onSelected(int position);
    }
}
