/*
 * A Gallery whose fling moves exactly one item instead of scrolling with the fling's speed.
 * onFling ignores both velocities, asks isScrollingLeft for the direction, and replays it as a
 * left or right D-pad key press through onKeyDown.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GunDongGallery extends Gallery {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GunDongGallery(Context context) {
        super(context);
    }

    public GunDongGallery(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GunDongGallery(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent, motionEvent2, new Float(f), new Float(f2)}, this, changeQuickRedirect, false, 2745, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Key codes 21 and 22 are KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT. A finger moving right
        // (down at x 100, up at x 400) sends 21, so the previous item is selected. super.onFling
        // is never called, so the gallery's momentum scroll does not run.
        onKeyDown(!isScrollingLeft(motionEvent, motionEvent2) ? 22 : 21, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent motionEvent, MotionEvent motionEvent2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent, motionEvent2}, this, changeQuickRedirect, false, 2746, new Class[]{MotionEvent.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only x is compared. Equal x counts as not left, which sends key 22.
        return motionEvent2.getX() > motionEvent.getX();
    }
}
