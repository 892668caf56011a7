/*
 * Writes debug log lines under the tag JDMA, or under the tag the caller passes.
 */
package com.weltetia.jdma.common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JDMA";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
