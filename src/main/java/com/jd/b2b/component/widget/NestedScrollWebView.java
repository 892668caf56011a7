/*
 * Makes a WebView a nested scrolling child. On touch-down it starts a vertical nested scroll, on
 * each move it offers the vertical distance to the parent through dispatchNestedPreScroll, and on
 * up or cancel it stops. The NestedScrollingChild methods forward to a NestedScrollingChildHelper,
 * which finds the parent and keeps the nested-scroll state. The WebView's own touch handling then
 * runs on every event, with the event shifted by whatever the parent took.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that takes part in nested scrolling: a vertical drag is offered to the scrolling
 * parent first, and what the parent leaves scrolls the page.
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    private final NestedScrollingChildHelper helper = new NestedScrollingChildHelper(this);
    /**
     * Out-arrays reused for dispatchNestedPreScroll: consumed receives the x and y the parent
     * took, and offset receives how far this view moved in the window.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    /**
     * Y of the previous event in view coordinates, used to turn each move into a distance.
     */
    private int lastY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Enabled from the start, so that startNestedScroll on touch-down can find a parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved up; going from 500 to 470 gives 30.
                int dy = lastY - y;
                lastY = y;
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    // If the parent moved this view in the window, later event coordinates shift
                    // by that amount, so lastY is corrected to keep the next distance right.
                    lastY -= offset[1];
                    // Moving the event back by the amount the parent consumed leaves the WebView
                    // only the rest of the motion; dy 30 with 20 consumed leaves about 10 for the
                    // page.
                    event.offsetLocation(0, consumed[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        // The WebView's own handling runs for every event, including its page scrolling and taps.
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return helper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        helper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return helper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
