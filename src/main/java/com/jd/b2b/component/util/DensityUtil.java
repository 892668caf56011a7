package com.jd.b2b.component.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels, and reads the status bar's height.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusHeight(context);
    }
}
