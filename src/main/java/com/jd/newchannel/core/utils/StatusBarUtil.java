package com.jd.newchannel.core.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * The status bar of a page.
 */
public class StatusBarUtil {

    /**
     * Turns the status bar's icons dark, for a light page; returns 3 when the system did it (Android
     * 6 and up) and 0 when it can't.
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 3;
    }
}
