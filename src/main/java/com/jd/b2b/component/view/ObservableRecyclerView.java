/*
 * RecyclerView that keeps a running total of its scroll deltas and hands it to one optional
 * listener on every scroll. The total restarts at zero whenever a new adapter is set, and whenever
 * the first item is fully visible under a linear or grid layout manager. getScollYDistance
 * computes a separate vertical offset estimate from the current grid layout instead of using the
 * running total.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ObservableRecyclerView extends RecyclerView {
    private static final float MAX_PULL_OFFSET = 100.0f;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sums of the dx and dy values from onScrolled since the last reset, in pixels, growing while
     * scrolling toward the end of the list.
     */
    private int mScrolledDistanceX = 0;
    private int mScrolledDistanceY = 0;
    private OnScrollChangeListener mListener;

    private float mPercent;

    public interface OnScrollChangeListener {
        void onScroll(int scrolledDistanceX, int scrolledDistanceY);
    }

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setAdapter(Adapter adapter) {
        if (!PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2549, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            super.setAdapter(adapter);
            // A new adapter means new content, so the totals gathered over the previous data are
            // dropped.
            this.mScrolledDistanceX = 0;
            this.mScrolledDistanceY = 0;
        }
    }

    public void onScrollChanged(int i, int i2, int i3, int i4) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 2550, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollChanged(i, i2, i3, i4);
        }
    }

    public void onScrolled(int i, int i2) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 2551, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrolled(i, i2);
            // GridLayoutManager extends LinearLayoutManager, so grids also reset here. While item
            // 0 is fully visible, the total equals only the latest delta, e.g. a dy of 30 reports
            // 30. It accumulates only once item 0 is partly scrolled off, e.g. 50 then 20 reports
            // 70.
            if ((getLayoutManager() instanceof LinearLayoutManager) && ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                this.mScrolledDistanceX = 0;
                this.mScrolledDistanceY = 0;
            }
            this.mScrolledDistanceX += i;
            this.mScrolledDistanceY += i2;
            if (this.mListener != null) {
                this.mListener.onScroll(this.mScrolledDistanceX, this.mScrolledDistanceY);
            }
        }
    }

    public int getScollYDistance() {
        int i;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only grids get an estimate, which treats each item before the first visible one as
        // having that view's height, e.g. position 3, height 200 and top -50 give 3*200 - (-50) =
        // 650. Other managers, or no view at that position, give 0.
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            View findViewByPosition = gridLayoutManager.findViewByPosition(findFirstVisibleItemPosition);
            if (findViewByPosition == null) {
                i = 0;
            } else {
                i = (findFirstVisibleItemPosition * findViewByPosition.getHeight()) - findViewByPosition.getTop();
            }
        } else {
            i = 0;
        }
        return i;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mListener = onScrollChangeListener;
    }
}
