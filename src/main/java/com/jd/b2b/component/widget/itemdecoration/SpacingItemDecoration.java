/*
 * Adds item offsets only when the RecyclerView uses a GridLayoutManager: each single-span item
 * gets a bottom gap of the spacing, and its left gap alternates between zero and the spacing,
 * counting from the first item after the header items.
 */
package com.jd.b2b.component.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * item 之间的间隔
     */
    private int mSpacing = 2;

    /**
     * 头部item的数量
     */
    private int mTopItemCount = 1;

    public SpacingItemDecoration(int spacing, int topItemCount) {
        this.mSpacing = spacing;
        this.mTopItemCount = topItemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int position = parent.getChildAdapterPosition(view);

            // Only single-span items get spacing; alternate left offset by column parity after the header items
            if (((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position) == 1) {
                // With mTopItemCount 1, position 1 gives 0, so left is 0. Position 2 gives 1, so
                // left is mSpacing. A position before the header count uses its absolute distance,
                // so position 0 gives 1.
                if (Math.abs(position - mTopItemCount) % 2 == 0) {
                    outRect.left = 0;
                } else if (Math.abs(position - mTopItemCount) % 2 == 1) {
                    outRect.left = mSpacing;
                }

                outRect.bottom = mSpacing;
            }
        }
    }
}
