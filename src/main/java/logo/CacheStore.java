/*
 * Stores counters, timestamps and a report time as key/value pairs in one private
 * SharedPreferences file named "jdlogo". Typed get/put helpers sit under named accessors for each
 * key. Reads of a missing key return 0 or the empty string, so callers cannot tell "never set"
 * from a stored zero.
 */
package logo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access for simple data storage
 */
public class CacheStore {

    public static final String KEY_LESS_CREATE_TIME = "less_create_time";
    public static final String KEY_CREATE_FAIL_COUNT = "c_f_c";
    public static final String KEY_NET_FAIL_COUNT = "n_f_c";
    public static final String KEY_LAST_CHECK = "c_l";
    public static final String KEY_REPORT_TIME = "report_ct";

    /**
     * Each call looks the file up by name, so every accessor shares the same backing store.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("jdlogo", Context.MODE_PRIVATE);
    }

    static void putLong(Context context, String key, long value) {
        // commit() writes synchronously and blocks the calling thread until the value is on disk;
        // its boolean result is dropped here.
        getPrefs(context).edit().putLong(key, value).commit();
    }

    static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    static long getLong(Context context, String key) {
        return getPrefs(context).getLong(key, 0);
    }

    static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    static boolean putString(Context context, String key, String value) {
        // Unlike the other setters, this one passes the commit result back, but setReportTime
        // ignores it.
        return getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * Stored under the key "less_create_time"; read back as 0 when it has never been written.
     */
    public static void setLessCreateTime(Context context, long value) {
        putLong(context, KEY_LESS_CREATE_TIME, value);
    }

    public static long getLessCreateTime(Context context) {
        return getLong(context, KEY_LESS_CREATE_TIME);
    }

    /**
     * create fail count
     */
    public static void setCreateFailCount(Context context, int value) {
        putInt(context, KEY_CREATE_FAIL_COUNT, value);
    }

    public static int getCreateFailCount(Context context) {
        return getInt(context, KEY_CREATE_FAIL_COUNT);
    }

    /**
     * net fail count
     */
    public static void setNetFailCount(Context context, int value) {
        putInt(context, KEY_NET_FAIL_COUNT, value);
    }

    public static int getNetFailCount(Context context) {
        return getInt(context, KEY_NET_FAIL_COUNT);
    }

    /**
     * last check value
     */
    public static int getLastCheck(Context context) {
        // Shares the int store, so an unset value reads as 0.
        return getInt(context, KEY_LAST_CHECK);
    }

    public static void setLastCheck(Context context, int value) {
        putInt(context, KEY_LAST_CHECK, value);
    }

    public static String getReportTime(Context context) {
        return getString(context, KEY_REPORT_TIME);
    }

    public static void setReportTime(Context context, String value) {
        putString(context, KEY_REPORT_TIME, value);
    }
}
