package com.jd.newchannel.core.utils;

import android.util.DisplayMetrics;

import com.jd.newchannel.core.config.AppConfig;

/**
 * Screen sizes and dp conversion, from the application's display metrics.
 */
public class ScreenUtils {
    private static DisplayMetrics metrics() {
        return AppConfig.getContext().getResources().getDisplayMetrics();
    }

    /** Pixels for a length in dp, rounded. */
    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
