/*
 * Shares one process-wide AppPreferences instance through static put and get methods keyed by
 * string. init must run before any other method, since they all dereference the static field and
 * throw NullPointerException while it is null. Each put returns true whatever the store does, and
 * saveString and put simply call putString.
 */
package com.lorvidor.utils;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

/**
 * use internal {@link AppPreferences} store key value
 */
public final class TrayUtils {

	private static AppPreferences preferences;

	public static void init(final Context context) {
		// Only the first call creates the store; later calls, even with another context, keep it.
		if (preferences == null) {
			preferences = new AppPreferences(context);
		}
	}

	public static boolean putString(final String key, final String value) {
		preferences.put(key, value);
		return true;
	}

	
	public static boolean putInt(final String key, final int value) {
		preferences.put(key, value);
		return true;
	}

	
	public static boolean putFloat(final String key, final float value) {
		preferences.put(key, value);
		return true;
	}

	
	public static boolean putLong(final String key, final long value) {
		preferences.put(key, value);
		return true;
	}

	
	public static boolean putBoolean(final String key, final boolean value) {
		preferences.put(key, value);
		return true;
	}

	public static String getString(final String key, final String defaults) {
		return preferences.getString(key, defaults);
	}

	public static int getInt(final String key, final int defaults) {

		return preferences.getInt(key, defaults);
	}

	
	public static float getFloat(final String key, final float defaults) {

		return preferences.getFloat(key, defaults);
	}

	public static long getLong(final String key, final long defaults) {
		return preferences.getLong(key, defaults);
	}

	
	public static boolean getBoolean(final String key, final boolean defaults) {
		return preferences.getBoolean(key, defaults);

	}

	public static boolean hasKey(final String key) {
		return preferences.i(key);
	}

	public static boolean isEmpty() {
		return preferences.e();
	}

	/** Other names that callers use for putString. */
	public static boolean saveString(final String key, final String value) {
		return putString(key, value);
	}

	public static boolean put(final String key, final String value) {
		return putString(key, value);
	}
}
