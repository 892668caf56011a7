/*
 * Provides one shared fast-out-slow-in interpolator and an integer interpolation helper for
 * animations. The helper first asks PatchProxy for a replacement result and computes the value
 * itself only when that result is not supported.
 */
package com.jd.b2b.component.widget.xtablayout;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnimationUtils {

    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Adds the rounded fraction of the span to the start value. For example, lerp(10, 20, 0.25f)
     * gives 10 + round(2.5) = 13. The fraction is not clamped, so values outside 0..1 extrapolate
     * past either end.
     */
    public static int lerp(int startValue, int endValue, float fraction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(startValue), new Integer(endValue), new Float(fraction)}, null, changeQuickRedirect, true, 3328, new Class[]{int.class, int.class, float.class}, Integer.TYPE);
        if (!result.isSupported) {
            return startValue + Math.round(fraction * (endValue - startValue));
        } else {
            return (Integer) result.result;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
