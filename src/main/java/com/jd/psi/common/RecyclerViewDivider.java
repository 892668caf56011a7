/*
 * getItemOffsets reserves size pixels after every item, and onDraw paints a rectangle into exactly
 * that gap for each attached child. The two methods therefore must test orientation the same way
 * and use the same size. Offsets come first, in layout; drawing runs under the item views.
 */
package com.jd.psi.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness and colour after each item of a list, under it in a vertical
 * list and beside it in a horizontal one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    /**
     * Anti-aliased. Its colour is set once in the constructor, for example 0xffe3e3e3 from
     * LocationDividerDecoration.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayoutManager.VERTICAL takes the horizontal branch, not
        // only HORIZONTAL.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Adds space only below each item, the last one included. With size 1, a row 100
            // pixels high takes 101.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Walks only the children currently attached, so off-screen items cost nothing. Each child
        // gets a line after it, the last one too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Spans the parent's width inside its left and right padding, from the child's
                // bottom edge down size pixels. For a child bottom of 120 and size 1, it fills 120
                // to 121.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                // Mirrors the vertical case: a size-wide strip right of the child, between the
                // parent's top and bottom padding.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
