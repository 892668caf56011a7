/*
 * Backs a grid of second-level category cells, each showing an icon and a label for one
 * EntityCategoryInfo, with the selected cell's label in a highlight color. clickItem sets isSelect
 * on only the item at the given position and clears it on every other item. It then calls
 * notifyDataSetChanged, so the grid calls getView again and redraws every cell. getView inflates a
 * fresh layout on each call instead of reusing convertView. As in the other methods, a supported
 * Robust patch result replaces the normal body.
 */
package com.jd.b2b.category.pages.goodlist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.category.entity.EntityCategoryInfo;
import com.jd.b2b.component.util.GlideUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 二级分类适配器
 */
public class MyGridViewAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The constructor replaces this with the caller's list, so the isSelect flags that clickItem
   * writes show up in the caller's entities as well.
   */
  private ArrayList<EntityCategoryInfo> itemData = new ArrayList<>();
    private Context mContext;

    public MyGridViewAdapter(ArrayList<EntityCategoryInfo> itemData, Context mContext) {
        this.itemData = itemData;
        this.mContext = mContext;
    }

    /**
     * A position outside the list leaves every item unselected; for example, position -1 clears
     * all flags.
     */
    public void clickItem(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        for (int i = 0; itemData != null && i < itemData.size(); i++) {
            EntityCategoryInfo entity = itemData.get(i);
            if (i == position) {
                entity.isSelect = true;
            } else {
                entity.isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1074, new Class[0], Integer.TYPE);
		return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : itemData.size();
    }

    @Override
    public Object getItem(int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1076, new Class[]{Integer.TYPE}, Object.class);
		// Returns the boxed position, not the EntityCategoryInfo at that position.
		return proxyResult.isSupported ? proxyResult.result : Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1075, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
        // The layout is inflated with a null parent and convertView is ignored, so every call
        // builds a new cell.
        View viewGrid = LayoutInflater.from(mContext).inflate(R.layout.item_layout_grid_category, null);
        EntityCategoryInfo entity = itemData.get(position);
        ImageView iv = (ImageView) viewGrid.findViewById(R.id.iv);
        // This entry gets a bundled drawable chosen by isSelect, not a URL load.
        if (entity.id == -99) { // 加的 ”全部“ 条目
            if (entity.isSelect) {
                iv.setImageResource(R.drawable.icon_all_select_category);
            } else {
                iv.setImageResource(R.drawable.icon_all_category);
            }
        } else {
            GlideUtil.loadImage(iv, entity.imgUrl);
        }
        TextView tv = (TextView) viewGrid.findViewById(R.id.tv);
        // Falls back to brandName when name is null or empty, so brand entries in the same list
        // still get a label.
        if (TextUtils.isEmpty(entity.name)) {
            tv.setText(entity.brandName);
        } else {
            tv.setText(entity.name);
        }
        // Selected cells use color_ff5745 and the rest use color_666666; the icon reflects
        // selection only for the id -99 entry.
        if (entity.isSelect == true) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5745));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
        return viewGrid;
    }
}
