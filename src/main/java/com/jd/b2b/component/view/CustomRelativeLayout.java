/*
 * A RelativeLayout that, on API 20 and above, records the left, top and right system window insets
 * in mInsets and passes its children only the bottom inset. As a result, children are laid out as
 * if only a bottom inset existed. Below API 20 the insets are returned untouched.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomRelativeLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Slots 0, 1 and 2 hold the left, top and right insets from the last dispatch on API 20 and
     * above.
     */
    private int[] mInsets = new int[4];

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Declared final, so subclasses cannot change the inset handling. For example, insets of left
     * 0, top 72, right 0, bottom 120 are stored as 0, 72, 0, and children receive 0, 0, 0, 120.
     */
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 2509,
                new Class[]{WindowInsets.class}, WindowInsets.class);
        if (result.isSupported) {
            return (WindowInsets) result.result;
        }
        if (Build.VERSION.SDK_INT >= 20) {
            mInsets[0] = insets.getSystemWindowInsetLeft();
            mInsets[1] = insets.getSystemWindowInsetTop();
            mInsets[2] = insets.getSystemWindowInsetRight();
            // Consume left, top and right insets; only the bottom inset is passed on
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        } else {
            // Returned without calling super, so the insets are neither recorded nor changed.
            return insets;
        }
    }
}
