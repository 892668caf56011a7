package com.renletro.reader;

import android.util.Log;

/**
 * Log of the reader drivers and the server manager.
 */
public class DriverLog {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
