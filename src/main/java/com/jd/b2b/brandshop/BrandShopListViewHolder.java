/*
 * Looks up a brand card's child views once, and sizes the card and its bottom panel from the
 * screen width so that three cards, plus 36dp in total, fill one row.
 */
package com.jd.b2b.brandshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.newchannel.core.utils.ScreenUtils;

public class BrandShopListViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout item_root;
    public LinearLayout item_layout;
    public TextView brandName;
    public ImageView brandLogo;
    public TextView brandDesc;
    public LinearLayout bgBrandBottom;
    public TextView bgBrandMore;

    public BrandShopListViewHolder(View itemView) {
        super(itemView);

        item_root = (FrameLayout) itemView.findViewById(R.id.item_root);
        item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        // Example: a 1080px screen at density 3 gives 36dp = 108px, so the width is (1080 − 108) /
        // 3 = 324px.
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(36)) / 3;
        item_layout.getLayoutParams().width = width;

        brandName = (TextView) itemView.findViewById(R.id.brand_name);
        brandLogo = (ImageView) itemView.findViewById(R.id.brand_logo);
        brandDesc = (TextView) itemView.findViewById(R.id.brand_desc);
        bgBrandBottom = (LinearLayout) itemView.findViewById(R.id.bg_brand_bottom);
        bgBrandBottom.getLayoutParams().width = width;
        // The bottom panel keeps a 226:138 width-to-height ratio using integer division, so a
        // 324px width gives 324 × 138 / 226 = 197px.
        bgBrandBottom.getLayoutParams().height = width * 138 / 226;
        bgBrandMore = (TextView) itemView.findViewById(R.id.bg_brand_more);
    }
}
