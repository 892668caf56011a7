/*
 * ScrollView that stops intercepting a touch gesture once its accumulated horizontal movement
 * exceeds its vertical movement, so child views can handle horizontal swipes. The distances are
 * reset on each ACTION_DOWN and summed over every ACTION_MOVE of the gesture.
 */
package com.jd.b2b.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 水平移动距离大于垂直移动距离时不拦截触摸事件，交给子视图处理
 */
public class ScrollViewExtend extends ScrollView {
    private float xDistance, yDistance, xLast, yLast;

    public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset the totals so each gesture is measured from its own down event.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Totals are path length, not net displacement: moving 10 px right and then 10 px
                // left gives xDistance 20.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        // Down events and vertically dominated moves still reach ScrollView, which decides whether
        // to start scrolling.
        return super.onInterceptTouchEvent(ev);
    }

}
