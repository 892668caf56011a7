/*
 * Wraps one private SharedPreferences file in static getters and setters that need a Context, set
 * through init or setContext. Until then writes are ignored and reads give fallbacks (false, "", 0
 * or a null list), so for strings and ints a read before init looks like an unset key. Writes use
 * apply, so the in-memory value changes at once and the disk write happens in the background.
 */
package com.lorvidor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;

public class PushPreferenceUtil {
    private static final String PREFS_NAME ="jdpush";
    private static Context context;

    public static void setContext(Context context) {
        PushPreferenceUtil.context = context;
    }

    public static void init(Context context) {
        // Keeps the application context so the static field holds no Activity.
        setContext(context.getApplicationContext());
    }

    public static SharedPreferences getPreferences() {
        if (context != null) {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPreferences();

        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static boolean getBoolean(String key) {
        SharedPreferences prefs = getPreferences();
        boolean result = false;

        if (prefs != null) {
            // The default is true, so an unwritten key reads true once a context is set, while the
            // no-context path gives false.
            result = prefs.getBoolean(key, true);
        }

        return result;
    }

    public static String getString(String key) {
        SharedPreferences prefs = getPreferences();
        String result = "";

        if (prefs != null) {
            result = prefs.getString(key, "");
        }

        return result;
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static int getInt(String key) {
        SharedPreferences prefs = getPreferences();
        int result = 0;

        if (prefs != null) {
            result = prefs.getInt(key, 0);
        }

        return result;
    }

    public static ArrayList<String> getStringList(String key) {
        ArrayList<String> stringList = new ArrayList<String>();
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            String string = prefs.getString(key, "");
            // Stored form is each item followed by '#', so ["a","b"] is saved as "a#b#". split
            // drops trailing empty strings, so it reads back as [a, b]. An empty stored string
            // yields an empty list, and an item containing '#' comes back as
            // several items.
            String[] parts = string.isEmpty() ? new String[0] : string.split("#");
            for (int i = 0; i < parts.length; i++) {
                stringList.add(parts[i]);
            }
        } else {
            stringList = null;
        }

        return stringList;
    }

    /**
     * 以"#"连接保存字符串列表
     */
    public static void putStringList(String key, ArrayList<String> stringList) {
        String string = "";
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            // A null or empty list stores "", which getStringList reads back as an empty list, not
            // null.
            if (stringList != null && stringList.size() > 0) {
                for (String part : stringList) {
                    string += part;
                    string += "#";
                }
                Editor editor = prefs.edit();
                editor.putString(key, string);
                editor.apply();
            } else {
                Editor editor = prefs.edit();
                editor.putString(key, string);
                editor.apply();
            }
        }
    }
}
