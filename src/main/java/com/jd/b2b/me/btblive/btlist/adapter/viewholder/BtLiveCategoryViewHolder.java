/*
 * Binds one item view of a grid-like category list and fixes its label width in the constructor,
 * so that four labels share the screen width after a fixed 54 dp is taken off.
 */
package com.jd.b2b.me.btblive.btlist.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.newchannel.core.utils.ScreenUtils;

public class BtLiveCategoryViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout item_root;
    public TextView tvItem;

    public BtLiveCategoryViewHolder(View itemView) {
        super(itemView);
        item_root = (FrameLayout) itemView.findViewById(R.id.item_root);
        tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        //手动计算宽度
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(18 + 6 * 6)) / 4;
        // Example: a 1080 px screen at 3x density gives dip2px(54) = 162, so (1080 - 162) / 4 =
        // 229 px by integer division; the width is written into the existing layout params without
        // a requestLayout call.
        tvItem.getLayoutParams().width = width;
    }
}
