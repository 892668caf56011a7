// Stand-in for the Sentry performance SDK (com.jd.sentry): it measures the stage and method
// times the app records and, on upload, writes them to the log instead of sending them.
package com.jd.sentry;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class SentryTimeWatcher {
    private static final Map<String, Long> STAGE_START = new LinkedHashMap<String, Long>();
    private static final Map<String, Long> TIMES = new LinkedHashMap<String, Long>();
    private static long methodStart;

    public static synchronized void recordStageTimeStart(String stage) {
        STAGE_START.put(stage, System.currentTimeMillis());
    }

    public static synchronized void recordStageTimeEnd(String stage) {
        Long start = STAGE_START.remove(stage);
        if (start != null) {
            TIMES.put(stage, System.currentTimeMillis() - start);
        }
    }

    public static synchronized void recordMethodTimeStart() {
        methodStart = System.currentTimeMillis();
    }

    public static synchronized void recordMethodTimeEnd() {
        TIMES.put("method", System.currentTimeMillis() - methodStart);
    }

    public static synchronized void upload() {
        for (Map.Entry<String, Long> e : TIMES.entrySet()) {
            Log.i("SentryTimeWatcher", e.getKey() + " " + e.getValue() + " ms");
        }
        TIMES.clear();
    }
}
