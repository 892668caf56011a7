/*
 * Wraps one private SharedPreferences file, named by SHARE, for storing strings, booleans, ints,
 * longs and string lists. Every accessor first calls checkNull, so initialize is optional: without
 * it the file is opened lazily through the context from AppConfig. Each save goes through an
 * editor and commit, so the write finishes before the method returns. Lists are flattened into one
 * delimited string, '#' for the SharedPreferenceArray pair and '|' for the StringArray pair, and
 * each list must be read back with the reader of the same pair.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jd.newchannel.core.config.AppConfig;

import java.util.ArrayList;

public class PreferenceUtil {
	private static final String SHARE = "share";
	public static final String HISTORY = "historyskuid";
	public static final String MAIDIAN = "maidian";
	public static final String NOSKUMAIDIAN = "noskumaidian";
	/**
	 * Public and null until initialize or the first accessor runs; read it through
	 * getSharedPreferences so that it is opened first.
	 */
	public static SharedPreferences sharedPreferences = null;
	public static final String HISTORY_HELP_CENTER_SEARCH = "historyHelpCenterSearch";
	private static Context mContext;

	public static void initialize(Context mContext) {
		PreferenceUtil.mContext = mContext;
		PreferenceUtil.sharedPreferences = mContext.getSharedPreferences(SHARE, Context.MODE_PRIVATE);
	}

	/**
	 * Opens the file on first use. A context stored by initialize takes priority; otherwise the
	 * application context from AppConfig is stored and reused.
	 */
	private static void checkNull() {
		if (PreferenceUtil.sharedPreferences == null) {
			if (PreferenceUtil.mContext == null) {
				PreferenceUtil.mContext = AppConfig.getContext();
			}
			PreferenceUtil.sharedPreferences = PreferenceUtil.mContext.getSharedPreferences(SHARE, Context.MODE_PRIVATE);
		}
	}

	public static SharedPreferences getSharedPreferences() {
		checkNull();
		return PreferenceUtil.sharedPreferences;
	}

	public static void saveString(String key,String value) {
		checkNull();
		SharedPreferences.Editor editor = PreferenceUtil.sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void saveBoolean(String key,boolean value) {
		checkNull();
		SharedPreferences.Editor editor = PreferenceUtil.sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Returns true, not false, when the key is absent.
	 */
	public static boolean getBoolean(String key) {
		checkNull();
		return PreferenceUtil.sharedPreferences.getBoolean(key, true);
	}
	
	public static boolean getBoolean(String key, boolean defValue) {
		checkNull();
		return PreferenceUtil.sharedPreferences.getBoolean(key, defValue);
	}

	public static String getString(String key) {
		checkNull();
		return PreferenceUtil.sharedPreferences.getString(key, "");
	}
	
	
	public static void saveInt(String key, int value) {
		checkNull();
		SharedPreferences.Editor editor = PreferenceUtil.sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public static int getInt(String key) {
		checkNull();
		return PreferenceUtil.sharedPreferences.getInt(key, 0);
	}
	
	public static void saveLong(String key,long value) {
		checkNull();
		SharedPreferences.Editor editor = PreferenceUtil.sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(String key) {
		checkNull();
		return PreferenceUtil.sharedPreferences.getLong(key, 0);
	}

	public static ArrayList<String> getSharedPreferenceArray(String key){
		ArrayList<String> result = new ArrayList<String>();
		checkNull();
		String jsonStr = PreferenceUtil.sharedPreferences.getString(key, "");
		// An empty stored value returns an empty list; without this check, split would give one
		// empty element.
		if (TextUtils.isEmpty(jsonStr)) {
			return result;
		}
		// split drops trailing empty strings, so the trailing '#' written by
		// saveSharedPreferenceArray disappears: "a#b#" gives [a, b]. Empty items in the middle
		// survive, so "a##b#" gives [a, , b]. An item that contains '#' comes back as several
		// items.
		String[] strs = jsonStr.split("#");
		for (int i = 0; i < strs.length; i++) {
			result.add(strs[i]);
		}
		return result;
	}

	public static void saveSharedPreferenceArray(String key, ArrayList<String> items){
		StringBuilder stringBuilder = new StringBuilder("");
		checkNull();
		SharedPreferences.Editor editor = PreferenceUtil.sharedPreferences.edit();
		// A null or empty list stores "" under the key, which reads back as an empty list.
		if (items != null && items.size() > 0) {
			for(String str:items){
				stringBuilder.append(str).append("#");
			}
		}
		editor.putString(key, stringBuilder.toString());
		editor.commit();
	}
	
	public static ArrayList<String> getStringArray(String key){
		ArrayList<String> result = new ArrayList<String>();
		checkNull();
		String jsonStr = PreferenceUtil.sharedPreferences.getString(key, "");
		// The pipe is escaped because split takes a regex, in which a bare | means alternation.
		// Empty pieces, including the one from a stored "", are skipped below, so "x||y|" reads as
		// [x, y].
		String[] strs = jsonStr.split("\\|");
		for (int i = 0; i < strs.length; i++) {
			if(!TextUtils.isEmpty(strs[i])) {
				result.add(strs[i]);
			}
		}
		return result;
	}
	
	public static void saveStringArray(String key, ArrayList<String> items){
		StringBuilder stringBuilder = new StringBuilder("");
		checkNull();
		SharedPreferences.Editor editor = PreferenceUtil.sharedPreferences.edit();
		if (items != null && items.size() > 0) {
			for(String str:items){
				stringBuilder.append(str).append("|");
			}
		}
		editor.putString(key, stringBuilder.toString());
		editor.commit();
	}
}
