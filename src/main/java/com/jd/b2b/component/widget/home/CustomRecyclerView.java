/*
 * Tracks how far a grid-backed list has scrolled and turns that into a fraction from 0 to 1 for
 * one listener. Each onScrolled call first checks for the top and bottom and reports them. It then
 * adds dy to a running total, recomputes the fraction from the first visible child's position, and
 * sends both values to the listener. setAdapter zeroes the running total, so a new data set starts
 * counting from the top. Every method first asks PatchProxy whether the call is taken elsewhere,
 * and returns early if it is.
 */
package com.jd.b2b.component.widget.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * list 滑动监听
 */
public class CustomRecyclerView extends LoadMoreRecyclerView {
    /**
     * Distance at which the fraction reaches 1: a computed distance of 50 gives 0.5, and anything
     * of 100 or more is clamped to 1.
     */
    private static final float MAX_PULL_OFFSET = 100;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Running sum of the dy values; it is zeroed by setAdapter and at the top, and is reported to
     * the listener as scrollLoc.
     */
    private int mScrolledDistance = 0;
    private float mPercent;
    private OnScrollChangeListener mListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3092, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAdapter(adapter);
        this.mScrolledDistance = 0;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 3093, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{dx, dy}, this, changeQuickRedirect, false, 3094, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(dx, dy);
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager linearLayoutManager = (GridLayoutManager) getLayoutManager();
            int pos = linearLayoutManager.findFirstVisibleItemPosition();
            // At the top the total is zeroed before dy is added below, so afterwards it equals
            // only the current dy, not a sum.
            if (pos == 0 || !canScrollVertically(-1)) {
                mScrolledDistance = 0;
                if (null != mListener) mListener.onScrollToTop();
            }
            int total = linearLayoutManager.getItemCount();
            // If no item is fully visible this returns RecyclerView.NO_POSITION (-1), which
            // matches total - 1 for an empty adapter, so onScrollToBottom also fires then.
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            if (lastVisibleItemPosition == total - 1) {
                if (null != mListener) mListener.onScrollToBottom();
            }
        }
        // Runs for any layout manager: without a GridLayoutManager the total still grows, but the
        // top and bottom callbacks never fire.
        mScrolledDistance += dy;
        calculateScrollOffset();
        if (null != mListener) {
            mListener.onScroll(mPercent, mScrolledDistance);
        }
    }

    /**
     * calculate alpha-percent.
     */
    private void calculateScrollOffset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the position-based estimate, not mScrolledDistance; the float constant makes this a
        // float division, e.g. 37 / 100 = 0.37, and abs turns negatives positive.
        int totalDistance = getScollYDistance();
        mPercent = Math.abs(totalDistance / MAX_PULL_OFFSET);
        if (mPercent >= 1)
            mPercent = 1;
    }

    /**
     * @return y
     */

    public int getScollYDistance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3096, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager linearLayoutManager = (GridLayoutManager) getLayoutManager();
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
            if (firstVisiableChildView != null) {
                int itemHeight = firstVisiableChildView.getHeight();
                // Multiplies the adapter position by the first visible item's height and adds how
                // far that item is pushed above the top. Example: position 3, height 200, top -50
                // gives 600 + 50 = 650. In a grid with several columns, position counts items
                // rather than rows.
                return (position) * itemHeight - firstVisiableChildView.getTop();
            }
        }

        // Reached when the manager is not a grid or no view is found, which gives a fraction of 0.
        return 0;
    }

    /**
     * Replaces any earlier listener; null stops all callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * onScroll fires on every onScrolled call, and the top and bottom callbacks fire on every call
     * that finds the list at an end, so they can repeat on consecutive scrolls.
     */
    public interface OnScrollChangeListener {
        /**
         * @param percent   变化
         */
        void onScroll(float percent, int scrollLoc);

        void onScrollToBottom();

        void onScrollToTop();
    }
}
