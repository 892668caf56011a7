/*
 * Gives screen sizes and dp-to-pixel conversion. dip2px and getHeight read the system's display
 * metrics, while getScreenW and getScreenH read those of the given context.
 */
package com.jd.live.videoplayer.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes and dp conversion of the live pages. */
public class DPIUtil {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Screen height in pixels. */
    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
