/*
 * Reserves and paints divider strips for a RecyclerView. getItemOffsets leaves a gap of size
 * pixels under every item and to the right of every item that does not end a row. onDraw paints a
 * light grey strip below and to the right of each visible child. The column count comes from a
 * GridLayoutManager, and any other layout manager counts as one column.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey lines between the cells of a grid list: one under each cell and one to the right of
 * each cell but the last of its row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        // One density-independent pixel, rounded down but never below one pixel; density 2.75
        // gives 2.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE5E5E5);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        return layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        // Positions count from 0, so with 3 spans, positions 2, 5 and 8 end their rows and get no
        // right gap.
        boolean lastInRow = spans == 1 || (position + 1) % spans == 0;
        outRect.set(0, 0, lastInRow ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs size pixels past the right edge, so it also fills the corner
            // where the two gaps meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}
