/*
 * Forwards debug, info and error messages to android.util.Log through String.valueOf, so a null
 * message prints as "null". Every call is gated by one flag.
 */
package com.weltetia.common.utils;

/** The app's log: android.util.Log behind one switch. */
public class Log {
    /**
     * The flag is public and not final, so any code can turn logging off or on while running; off,
     * the calls print nothing.
     */
    public static boolean D = true;

    public static void d(String tag, Object msg) {
        if (D) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (D) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (D) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg, Throwable tr) {
        if (D) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
