/*
 * Pull-to-refresh container extending PtrClassicFrameLayout that passes touches straight to the
 * parent class unless a PatchProxy patch handles them, and carries a no-move flag for callers.
 */
package com.jd.b2b.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DPtrFragmentLayout extends PtrClassicFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false; nothing in this class reads it, only requestNeedNoMove writes it and
     * isNeedNoMove returns it.
     */
    private boolean isNeedNoMove = false;

    public DPtrFragmentLayout(Context context) {
        super(context);
    }

    public DPtrFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPtrFragmentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1130, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Without a patch the event is dispatched exactly as the parent layout would, so
            // refresh gestures behave unchanged.
            return super.dispatchTouchEvent(ev);
        }
    }

    public void requestNeedNoMove(boolean isNeedNoMove) {
        this.isNeedNoMove = isNeedNoMove;
    }

    public boolean isNeedNoMove() {
        return this.isNeedNoMove;
    }
}
