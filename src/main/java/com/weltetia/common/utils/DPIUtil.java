package com.weltetia.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.weltetia.common.MyApplication;

/** Screen size and dip conversion from the app's display metrics. */
public class DPIUtil {

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? MyApplication.getInstance() : context).getResources().getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        return (int) (dip * metrics(null).density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics(null).density + 0.5f);
    }

    public static int getWidth() {
        return metrics(null).widthPixels;
    }

    public static int getHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenW(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenH(Context context) {
        return metrics(context).heightPixels;
    }
}
