/*
 * Wraps android.util.Log so that verbose, debug, info and warning lines are written only while
 * DEBUG is true, whereas both e methods always write. Every message goes through String.valueOf,
 * so a null message is logged as the text "null".
 */
package jd.cdyjy.jimcore.core.utils;

import android.util.Log;

/**
 * Log of the chat core, written to the Android log.
 */
public class LogUtils {
    /**
     * Public and writable, so setting it false at run time silences the non-error methods from
     * then on.
     */
    public static boolean DEBUG = true;

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        if (DEBUG) Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg, Throwable t) {
        if (DEBUG) Log.i(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
