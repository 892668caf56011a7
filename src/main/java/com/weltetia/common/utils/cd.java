package com.weltetia.common.utils;

import java.util.ArrayList;

/**
 * The app's preferences (short name kept from its callers), as PreferenceUtil: a saves (or, with
 * the key alone, reads a boolean), b reads a string, c an int, e a list.
 */
public class cd {

    public static void a(String key, String value) {
        PreferenceUtil.saveString(key, value);
    }

    public static void a(String key, int value) {
        PreferenceUtil.saveInt(key, value);
    }

    public static void a(String key, long value) {
        PreferenceUtil.saveLong(key, value);
    }

    public static void a(String key, boolean value) {
        PreferenceUtil.saveBoolean(key, value);
    }

    public static void a(String key, ArrayList<String> items) {
        PreferenceUtil.saveSharedPreferenceArray(key, items);
    }

    public static boolean a(String key) {
        return PreferenceUtil.getBoolean(key);
    }

    public static String b(String key) {
        return PreferenceUtil.getString(key);
    }

    public static int c(String key) {
        return PreferenceUtil.getInt(key);
    }

    public static ArrayList<String> e(String key) {
        return PreferenceUtil.getSharedPreferenceArray(key);
    }
}
