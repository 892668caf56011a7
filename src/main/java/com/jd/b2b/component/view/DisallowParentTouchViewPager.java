/*
 * A ViewPager that, once given a parent through setNestParent, keeps that parent from taking over
 * its touch gestures. Event dispatch, interception and touch handling each call
 * requestDisallowInterceptTouchEvent(true) on the parent before running the normal ViewPager
 * logic. Swipes therefore stay with the pager inside a scrolling container. Without a parent set,
 * it behaves as a plain ViewPager.
 */
package com.jd.b2b.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@SuppressLint("ClickableViewAccessibility")
public class DisallowParentTouchViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only through setNestParent; while null, no disallow request is made.
     */
    private ViewGroup parent;

    public DisallowParentTouchViewPager(Context context) {
        super(context);
    }

    public DisallowParentTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2516,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Repeated on every event because a ViewGroup clears the disallow flag when a new gesture
        // starts with ACTION_DOWN, so each gesture must set it again. The request is also passed
        // on up to that parent's own ancestors.
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2517,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2518,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
