/*
 * Holds one filter label row and sizes its text view so that three labels share the screen width.
 */
package com.jd.b2b.commonuselist.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.newchannel.core.utils.ScreenUtils;

public class CommonUseListCategoryViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout item_root;
    public TextView tvItem;

    public CommonUseListCategoryViewHolder(View itemView) {
        super(itemView);
        item_root = (FrameLayout) itemView.findViewById(R.id.item_root);
        tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        // Width is the screen width minus dip2px(15 * 6), split three ways. For example, a 1080 px
        // screen where dip2px returns 270 gives 270 px per label. The value is written into the
        // existing layout params before the row is first laid out.
        int w = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(15 * 6)) / 3;
        tvItem.getLayoutParams().width = w;
    }
}
