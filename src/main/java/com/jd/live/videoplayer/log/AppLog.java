/*
 * Thin static wrappers over android.util.Log. info and i go to Log.i; debug, d and log go to
 * Log.d; warn goes to Log.w; error and e go to Log.e. Each passes tag and message unchanged.
 */
package com.jd.live.videoplayer.log;

import android.util.Log;

/** The live player's log, with the short names that its callers use. */
public class AppLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * log writes at debug level, not info.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
