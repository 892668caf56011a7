/*
 * Changes a view's layout params in place, and only when they are MarginLayoutParams. With any
 * other params type, both methods leave the view unchanged.
 */
package com.jd.b2b.component.util;

import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.utils.DPIUtil;

public class ViewUtils {
    /**
     * 设置布局文件margin(dp)
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void setMarginsDp(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Each dp value is converted on its own by DPIUtil.dip2px. requestLayout is called
            // because changing the params object alone does not schedule a new layout pass.
            params.setMargins(DPIUtil.dip2px(left), DPIUtil.dip2px(top), DPIUtil.dip2px(right), DPIUtil.dip2px(bottom));
            view.requestLayout();
        }
    }

    public static void setViewWidth(View view, int width) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Unlike setMarginsDp, the width is used as given, so pass pixels or a constant such
            // as MATCH_PARENT.
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}
