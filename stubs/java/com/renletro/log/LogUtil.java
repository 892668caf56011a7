/* Stand-in for com.renletro.log.LogUtil (the card-reader SDK's logger): not available here. */
package com.renletro.log;

import android.util.Log;

public class LogUtil {
    public static void error(String message, Exception e) {
        Log.e("LogUtil", message, e);
    }
}
