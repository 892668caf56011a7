/*
 * Static wrapper over one private preferences file named by JD_SHARE_PREFERENCE and opened through
 * JDSharedPreferences. SharedPreferencesInit must run first to supply the Context;
 * getSharedPreferences then creates the store once and keeps it. Every accessor stores its key as
 * the decimal text of key.hashCode() and writes with apply. Every accessor swallows any exception;
 * reads then return the supplied default, or false for contains.
 */
package jd.cdyjy.jimcore.ics.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String JD_SHARE_PREFERENCE = "_bundle_icssdk_";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences mSharedPreferences;

    private static  Context sContext;

    public static void SharedPreferencesInit(Context context) {
        // Only the Context set before the first getSharedPreferences call is used, because the
        // store is built once and never rebuilt.
        sContext = context;
    }

    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = new JDSharedPreferences(sContext, JD_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void putString(String key, String value) {
        try {
            // Keys map to the text of their hashCode: "a" is stored as "97". Different keys with
            // the same hash, such as "Aa" and "BB" (both 2112), share one entry. A null key throws
            // inside the try, and the write is dropped.
            getSharedPreferences().edit().putString(key.hashCode() + "", value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putInt(String key, int value) {
        try {
            getSharedPreferences().edit().putInt(key.hashCode() + "", value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLong(String key, long value) {
        try {
            getSharedPreferences().edit().putLong(key.hashCode() + "", value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putFloat(String key, float value) {
        try {
            getSharedPreferences().edit().putFloat(key.hashCode() + "", value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putBoolean(String key, boolean value) {
        try {
            getSharedPreferences().edit().putBoolean(key.hashCode() + "", value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key, String defValue) {
        try {
            // Looks up the same hashed key that putString writes; any exception, such as from a
            // null key, returns defValue.
            return getSharedPreferences().getString(key.hashCode() + "", defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static int getInt(String key, int defValue) {
        try {
            return getSharedPreferences().getInt(key.hashCode() + "", defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static long getLong(String key, long defValue) {
        try {
            return getSharedPreferences().getLong(key.hashCode() + "", defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static float getFloat(String key, float defValue) {
        try {
            return getSharedPreferences().getFloat(key.hashCode() + "", defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return getSharedPreferences().getBoolean(key.hashCode() + "", defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static boolean contains(String key) {
        try {
            // Looks up the hashed form, matching what the put methods write.
            return getSharedPreferences().contains(key.hashCode() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void remove(String key) {
        try {
            // Clears the hashed entry; apply writes the change asynchronously.
            getSharedPreferences().edit().remove(key.hashCode() + "").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
