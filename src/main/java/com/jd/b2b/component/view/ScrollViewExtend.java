/*
 * Scroll view that classifies its position as at the top, at the bottom or between, and reports it
 * to one optional listener together with the scroll offset as a fraction of 100 pixels.
 * onScrollChanged recomputes the flags from the real scroll position on each scroll.
 * onInterceptTouchEvent can also report a drag of more than 20 pixels made while the view sits at
 * scroll 0, once per touch. Both paths set the shared flags and call calculateScrollOffset before
 * notifyScrollChangedListeners, which reads the flags and mPercent.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollViewExtend extends ScrollView {
    private static final float MAX_PULL_OFFSET = 100.0f;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw screen Y of the touch down and of the latest move or release, compared to detect a pull
     * of more than 20 pixels.
     */
    private int mRawDownY;
    private int mRawUpY;
    private OnScrollChangeListener mScrollChangeListener;
    /**
     * Absolute X and Y movement summed over the current gesture; whichever is larger decides
     * whether the gesture counts as horizontal.
     */
    private float mDistanceX;
    private float mDistanceY;
    private boolean mIsScrollToBottom = false;
    private boolean mIsScrollToTop = true;
    private float mLastX;
    private float mLastY;
    private float mPercent;
    /**
     * Set on ACTION_DOWN and cleared after the first pull report, so one gesture notifies at most
     * once from touch handling.
     */
    boolean isTouchDown = false;

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ScrollViewExtend(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 2563, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mDistanceY = 0.0f;
                this.mDistanceX = 0.0f;
                this.mLastX = motionEvent.getX();
                this.mLastY = motionEvent.getY();
                this.isTouchDown = true;
                this.mRawDownY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                this.mDistanceX += Math.abs(x - this.mLastX);
                this.mDistanceY += Math.abs(y - this.mLastY);
                this.mLastX = x;
                this.mLastY = y;
                // A mostly horizontal gesture returns false without calling super, so the scroll
                // view does not take it from its children.
                if (this.mDistanceX > this.mDistanceY) {
                    return false;
                }
                // a mostly vertical move is checked against the pull threshold like a release
            case 1:
            case 3:
                // Reached on ACTION_UP (1), ACTION_CANCEL (3) or a mostly vertical move.
                this.mRawUpY = (int) motionEvent.getRawY();
                if (this.isTouchDown) {
                    // Both directions require scroll position 0. A finger moved down more than 20
                    // pixels, e.g. from raw Y 500 to 530, reports top. One moved up more than 20,
                    // e.g. from 500 to 470, sets the bottom flags and reports bottom. Moves of 20
                    // pixels or less report nothing.
                    if (this.mRawUpY - this.mRawDownY > 20 && getScrollY() == 0) {
                        this.isTouchDown = false;
                        this.mIsScrollToTop = true;
                        this.mIsScrollToBottom = false;
                        calculateScrollOffset();
                        notifyScrollChangedListeners();
                    } else if (this.mRawUpY - this.mRawDownY < -20 && getScrollY() == 0) {
                        this.isTouchDown = false;
                        this.mIsScrollToTop = false;
                        this.mIsScrollToBottom = true;
                        calculateScrollOffset();
                        notifyScrollChangedListeners();
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void onScrollChanged(int i, int i2, int i3, int i4) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 2564, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollChanged(i, i2, i3, i4);
            if (getScrollY() == 0) {
                this.mIsScrollToTop = true;
                this.mIsScrollToBottom = false;
            } else if (getChildAt(0) == null || getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() != getChildAt(0).getHeight()) {
                this.mIsScrollToTop = false;
                this.mIsScrollToBottom = false;
            } else {
                this.mIsScrollToTop = false;
                this.mIsScrollToBottom = true;
            }
            calculateScrollOffset();
            notifyScrollChangedListeners();
        }
    }

    private void calculateScrollOffset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2565, new Class[0], Void.TYPE).isSupported) {
            // For example, a scroll of 40 gives 0.4 and anything from 100 up gives 1. At scroll 0,
            // as in the pull reports, it is 0.
            this.mPercent = Math.abs(((float) getScrollY()) / MAX_PULL_OFFSET);
            if (this.mPercent >= 1.0f) {
                this.mPercent = 1.0f;
            }
        }
    }

    private void notifyScrollChangedListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2566, new Class[0], Void.TYPE).isSupported && this.mScrollChangeListener != null) {
            // At most one of top or bottom is reported, and only when the flags agree. Once a
            // listener is set, onScroll with the fraction and the raw scroll position always
            // follows.
            if (this.mIsScrollToTop && !this.mIsScrollToBottom) {
                this.mScrollChangeListener.onScrollToTop();
            } else if (!this.mIsScrollToTop && this.mIsScrollToBottom) {
                this.mScrollChangeListener.onScrollToBottom();
            }
            this.mScrollChangeListener.onScroll(this.mPercent, getScrollY());
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScroll(float f, int i);

        void onScrollToBottom();

        void onScrollToTop();
    }
}
