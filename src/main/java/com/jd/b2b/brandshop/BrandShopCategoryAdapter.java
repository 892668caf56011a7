/*
 * Shows category names in a grid where one cell is marked as selected. A SparseBooleanArray holds
 * a selected flag per position, and refreshSparseBooleanArray rewrites every flag.
 * onBindViewHolder applies the flag through setSelected. Clicking a cell reports its position to
 * the listener, then moves the mark and redraws all cells.
 */
package com.jd.b2b.brandshop;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.R;

import java.util.List;

public class BrandShopCategoryAdapter extends RecyclerView.Adapter<BrandShopCategoryViewHolder> {
    private List<BrandShopCategoryModel.CategoryListBean> categoryList;
    private CategorySelectedListener selectedListener;
    private SparseBooleanArray sparseBooleanArray;

    public BrandShopCategoryAdapter(List<BrandShopCategoryModel.CategoryListBean> categoryList, CategorySelectedListener selectedListener) {
        this.categoryList = categoryList;
        this.selectedListener = selectedListener;
        sparseBooleanArray = new SparseBooleanArray(categoryList.size());
        // Position 0 starts selected, matching the pager's first page.
        refreshSparseBooleanArray(0);
    }

    /**
     * Sets true only at position and false at every other index; a position outside 0..size-1
     * leaves no cell selected.
     */
    public void refreshSparseBooleanArray(int position) {
        for (int i = 0; i < categoryList.size(); i++) {
            if (i == position) {
                sparseBooleanArray.put(i, true);
            } else {
                sparseBooleanArray.put(i, false);
            }
        }
    }

    @Override
    public BrandShopCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_shop_category_list_item, parent, false);
        return new BrandShopCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandShopCategoryViewHolder holder, final int position) {
        BrandShopCategoryModel.CategoryListBean itemModel = categoryList.get(position);
        if (itemModel != null) {
            holder.tvItem.setText(itemModel.name);
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener a click does nothing, not even the highlight change.
                    if (selectedListener != null) {
                        selectedListener.onSelected(position);
                        refreshSparseBooleanArray(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // Applied outside the null check, so a recycled view never keeps an old selected state,
        // even for a null item.
        holder.tvItem.setSelected(sparseBooleanArray.get(position));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    interface CategorySelectedListener {
        void onSelected(int position);
    }
}
