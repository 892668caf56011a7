package jd.cdyjy.jimcore.ics.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops events that repeat too soon.
 */
public class CustomUtils {
    private static final Map<String, Long> sLastTimes = new HashMap<String, Long>();

    /** True when the event already came less than interval ms ago; else notes it and says false. */
    public static synchronized boolean filterRepeatEvent(String event, long interval) {
        long now = System.currentTimeMillis();
        Long last = sLastTimes.get(event);
        if (last != null && now - last < interval) {
            return true;
        }
        sLastTimes.put(event, now);
        return false;
    }
}
