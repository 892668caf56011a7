/*
 * A Runnable on a main-thread Handler moves the pager one page on and posts itself again after
 * interval milliseconds, for as long as autoScroll is true. A touch-down removes the pending step,
 * and up or cancel posts it again with the full interval, so a page does not turn under a finger.
 * An up within the touch slop of the down also reports a tap on the current page. Detaching
 * removes the pending step, and attaching posts it again if auto-scroll is on. The constructors
 * use reflection to replace ViewPager's private scroller with one that uses a quintic ease-out
 * curve and multiplies each scroll duration by scrollFactor.
 */
package com.jd.b2b.component.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page by itself every interval (back to the first after the
 * last), pauses while it is touched, and tells a listener which page was tapped. The scroll
 * factor slows the page turn down (8 makes it take eight times as long).
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager pager, int position);
    }

    /**
     * Milliseconds between page turns, until startAutoScroll is given another value.
     */
    private static final long DEFAULT_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private OnPageClickListener onPageClickListener;
    private double scrollFactor = 1;
    private float downX;
    private float downY;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Ends the chain without posting again when auto-scroll is off, there is no adapter,
            // or there is at most one page; a touch while autoScroll is on, or startAutoScroll,
            // posts a step again.
            if (!autoScroll || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int item = getCurrentItem() + 1;
            // Wraps to page 0 after the last page: with 4 pages, the step after page 3 goes to 0,
            // with the smooth animation.
            setCurrentItem(item >= adapter.getCount() ? 0 : item, true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        useFactorScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        useFactorScroller();
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(long delayTimeInMills) {
        interval = delayTimeInMills;
        // The flag and interval are kept so that touch handling and attaching can post again
        // later.
        autoScroll = true;
        // Removing first leaves a single pending step even when start is called twice.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        // The flag also stops a step that is already running, since run checks it before posting
        // itself again.
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    /**
     * Takes effect on the next page turn; 1 keeps ViewPager's own durations.
     */
    public void setScrollFactgor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Only the pending step is removed, and autoScroll stays on, so the timer can
                // start again when the finger lifts.
                handler.removeCallbacks(next);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up whose x and y each moved less than the slop since the down; a
                // swipe reports nothing.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (onPageClickListener != null && Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through: the timer starts again once the finger is up
            case MotionEvent.ACTION_CANCEL:
                // Cancel also lands here, so an interrupted gesture restarts the full interval
                // just like an up.
                if (autoScroll) {
                    handler.removeCallbacks(next);
                    handler.postDelayed(next, interval);
                }
                break;
            default:
                break;
        }
        // The pager still gets every event, so swiping works as in a plain ViewPager.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No step stays pending while the view is detached.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, interval);
        }
    }

    private void useFactorScroller() {
        try {
            // mScroller is a private field of the support ViewPager. If it cannot be found or set,
            // the exception is printed and the default scroller stays, without the factor.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Quintic ease-out, f(t) = (t - 1)^5 + 1, which starts fast and slows to rest;
                    // at t = 0.5 it gives 0.96875.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration ViewPager asks for is multiplied by the factor: a 250 ms turn
                    // with factor 8 takes 2000 ms.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
