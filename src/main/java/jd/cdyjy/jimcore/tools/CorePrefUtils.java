package jd.cdyjy.jimcore.tools;

import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;

/**
 * Times noted by the core, such as the last tracker request.
 */
public class CorePrefUtils {

    public static void rememberTimeNow(String key) {
        SharedPreferencesUtil.putLong(key, System.currentTimeMillis());
    }

    /** True when nothing was noted under key, or it was noted at least period ms ago. */
    public static boolean checkExpired(String key, long period) {
        return System.currentTimeMillis() - SharedPreferencesUtil.getLong(key, 0) >= period;
    }

    public static void remove(String key) {
        SharedPreferencesUtil.remove(key);
    }
}
