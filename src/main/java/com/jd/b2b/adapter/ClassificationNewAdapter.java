/*
 * Supplies the rows of a category list, and styles exactly one row as selected based on a stored
 * index. Each row reuses an inflated layout through a cached holder. Callers change the selection
 * with setSelection and must then refresh the list themselves before any row changes its look. The
 * category list is kept by reference as passed in.
 */
package com.jd.b2b.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.SubCats;

import java.util.List;

/**
 * 左侧分类列表适配器
 */
public class ClassificationNewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private MyActivity mContext;
    List<SubCats.Catelogys> catelogys;

    /**
     * Starts at 0, so the first row is highlighted before any setSelection call; an index outside
     * 0..count-1 leaves every row unhighlighted.
     */
    private int selectionIndex = 0;

    public ClassificationNewAdapter(MyActivity context, List<SubCats.Catelogys> catelogys) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.catelogys = catelogys;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView to bind a missing entry.
        if (catelogys != null) {
            return catelogys.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return catelogys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only records the index; no redraw is triggered here.
     */
    public void setSelection(int index) {
        selectionIndex = index;
    }

    /**
     * Reassigned on every getView call, so it only holds meaning inside a single call.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View root, ViewGroup container) {
        // The layout is inflated only when there is no recycled row; the child views are then
        // found once and cached in the row's tag.
        if (root == null) {
            root = mInflater.inflate(R.layout.classification_layout_item_new, null);

            holder = new ViewHolder();
            holder.text = (TextView) root.findViewById(R.id.text);
            holder.selectedViewItem = root.findViewById(R.id.selected_item);
            holder.dividerLineVetical = root.findViewById(R.id.divider_line_vetical);
            root.setTag(holder);
        } else {
            holder = (ViewHolder) root.getTag();
        }
        // Both branches set the background, text colour and both indicator visibilities, so a
        // recycled row that was highlighted before is fully reset. The selected row gets a white
        // background, its marker shown and its vertical divider hidden.
        if (selectionIndex == position) {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.font_B_highlight_color_red));
            holder.selectedViewItem.setVisibility(View.VISIBLE);
            holder.dividerLineVetical.setVisibility(View.INVISIBLE);
        } else {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.all_bg));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.font_A_assistant_color_black));
            holder.selectedViewItem.setVisibility(View.INVISIBLE);
            holder.dividerLineVetical.setVisibility(View.VISIBLE);
        }
        holder.text.setText(catelogys.get(position).getName());
        return root;
    }

    private class ViewHolder {
        TextView text;
        View selectedViewItem;//选中时候的item
        View dividerLineVetical;//竖线背景
    }
}
