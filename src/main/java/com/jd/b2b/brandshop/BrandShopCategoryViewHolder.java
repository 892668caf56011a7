/*
 * Holds one category grid cell and sizes its text view on creation.
 */
package com.jd.b2b.brandshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.newchannel.core.utils.ScreenUtils;

public class BrandShopCategoryViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout item_root;
    public TextView tvItem;

    public BrandShopCategoryViewHolder(final View itemView) {
        super(itemView);
        item_root = (FrameLayout) itemView.findViewById(R.id.item_root);
        tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        // four items per row across the screen width
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(54)) / 4;
        // The width is changed on the existing params, so it applies at the first layout. If
        // dip2px(54) gives 162, a 1080 px screen gets (1080 - 162) / 4 = 229 px.
        tvItem.getLayoutParams().width = width;
    }
}
