package com.jd.b2b.component.util;

import android.app.Activity;

/**
 * Decides whether a screen's result (a scan, a photo, a picked picture) is to be used: only one
 * that came back with RESULT_OK is.
 */
public class SCanUtils {

    public static boolean onSCanUtilsActivityResult(int resultCode, int requestCode, Activity activity) {
        return resultCode == Activity.RESULT_OK;
    }
}
