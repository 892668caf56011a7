/*
 * Stacks two child views vertically, each measured to the layout's full size, and moves between
 * them by scrolling the layout itself: page 0 is scroll 0 and page 1 is scroll one height. A touch
 * is intercepted only after it moves past the touch slop in a direction canPull allows.
 * onTouchEvent then follows the finger at half speed, and on release snapTo animates to a page
 * through the Scroller, which computeScroll advances frame by frame. canPull returns false until
 * setFlipPage has set the pages.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages one above the other, each as tall as the layout (e.g. a product's header and its
 * detail page). Pulling the upper page up past its end turns to the lower page, and pulling the
 * lower page down at its top turns back; the listener hears 1 after the turn down, -1 after the
 * turn up, and each move of a drag.
 */
public class FlipPageLayout extends ViewGroup {

    private IFlipPage upper;
    private IFlipPage lower;
    private IFlipListener listener;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * The page shown, or the page being snapped to: 0 or 1.
     */
    private int page;
    /**
     * Y of the touch-down, used to measure the slop; lastY is where the finger was at the last
     * move applied.
     */
    private float downY;
    private float lastY;
    private boolean dragging;

    public FlipPageLayout(Context context) {
        this(context, null);
    }

    public FlipPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlipPage(IFlipPage upper, IFlipPage lower) {
        this.upper = upper;
        this.lower = lower;
        // Upper is added first, and onLayout puts child i at i heights down, so upper sits on top.
        removeAllViews();
        addView(upper.getRootView());
        addView(lower.getRootView());
    }

    public void setFlipListener(IFlipListener listener) {
        this.listener = listener;
    }

    public void snapToNext() {
        snapTo(1);
    }

    public void snapToPrev() {
        snapTo(0);
    }

    private void snapTo(int target) {
        // flip is +1 for a move to page 1, -1 for a move back to page 0, and 0 for a snap back to
        // the same page, which tells the listener nothing. The listener is called as the animation
        // starts.
        int flip = target > page ? 1 : target < page ? -1 : 0;
        page = target;
        int dy = page * getHeight() - getScrollY();
        // The duration in milliseconds equals the distance in pixels, capped at 500; 120 px left
        // to go takes 120 ms.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(Math.abs(dy), 500));
        invalidate();
        if (flip != 0 && listener != null) {
            listener.onFlipCompleted(flip);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, jump to its current position and ask for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Both children get exactly the layout's width and height, so each page fills the
            // layout.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Realigns to the current page after a size change, but not during an animation, which
        // this would cut short.
        if (scroller.isFinished()) {
            scrollTo(0, page * height);
        }
    }

    private boolean canPull(float dy) {
        if (upper == null) {
            return false;
        }
        // dy is the finger's movement since the down, negative when upward. On page 0 the pull
        // must be upward with the upper page at its bottom; on page 1 it must be downward with the
        // lower page at its top.
        return page == 0 ? dy < 0 && upper.isFlipToBottom() : dy > 0 && lower.isFlipToTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // lastY is reset here, so the first move applied starts where interception began,
                // not where the finger went down.
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The layout scrolls by half of the finger's movement. lastY moves by twice the
                // delta applied, so the remainder lost to int rounding carries over: a 7 px move
                // up gives delta 3, lastY moves 6, and 1 px is left for the next move.
                int delta = (int) ((lastY - ev.getY()) / 2);
                lastY -= delta * 2;
                // The scroll is clamped between the top of page 0 and the top of page 1.
                int y = Math.max(0, Math.min(getScrollY() + delta, getHeight()));
                scrollTo(0, y);
                if (listener != null) {
                    listener.onTouchMove();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int offset = getScrollY() - page * getHeight();
                // A drag of more than an eighth of the height turns the page in its direction.
                // With height 800, an offset of 120 from page 0 goes to page 1, while 90 snaps
                // back.
                if (Math.abs(offset) > getHeight() / 8) {
                    snapTo(offset > 0 ? 1 : 0);
                } else {
                    snapTo(page);
                }
                return true;
            default:
                // Returning true for the down and all other events keeps the rest of the gesture
                // coming to this view.
                return true;
        }
    }
}
