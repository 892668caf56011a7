/*
 * Each helper reads the display metrics of the app context afresh on every call.
 */
package com.jd.lib.icssdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import jd.cdyjy.jimcore.App;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return App.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 13 dp at density 1.5 is 19.5 +
        // 0.5, which gives 20.
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Height of the soft keyboard: the screen below the window's visible part. */
    public static int getSoftInputHeight2(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Clamped at 0 so that a visible frame reaching past the reported screen height reads as
        // no keyboard.
        return Math.max(0, getScreenHeight() - r.bottom);
    }
}
