/*
 * Reads and writes login and settings values in one private SharedPreferences file named
 * JdSmartAndroid, opened lazily from AppConfig's context and cached in a static field. Most getter
 * and setter pairs wrap one fixed key. Most setters use commit, which writes before returning,
 * while setCustomizePara uses apply, which returns at once and writes in the background.
 */
package com.jd.psi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.newchannel.core.config.AppConfig;

import java.util.Set;

public class PsiCommonBase {
    /**
     * Holds the cached preferences; it is public, so other code can replace it, and
     * getJdSharedPreferences reopens the file only while it is null.
     */
    public static SharedPreferences sharedPreferences;

    public static SharedPreferences getJdSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = AppConfig.getContext().getSharedPreferences("JdSmartAndroid", Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    public static String getLoginName() {
        return getJdSharedPreferences().getString("app_username", "");
    }

    public static void setLoginName(String loginName) {
        getJdSharedPreferences().edit().putString("app_username", loginName).commit();
    }

    public static boolean getLoginState() {
        return getJdSharedPreferences().getBoolean("loginState", false);
    }

    public static void setLoginState(boolean state) {
        getJdSharedPreferences().edit().putBoolean("loginState", state).commit();
    }

    public static boolean getAutoLogin() {
        return getJdSharedPreferences().getBoolean("isAutoLogin", false);
    }

    public static void setAutoLogin(boolean isAutoLogin) {
        getJdSharedPreferences().edit().putBoolean("isAutoLogin", isAutoLogin).commit();
    }

    public static String getShareIpAddress() {
        return getJdSharedPreferences().getString("localIpAddress", "");
    }

    public static void setShareIpAddress(String ipAddress) {
        getJdSharedPreferences().edit().putString("localIpAddress", ipAddress).commit();
    }

    /**
     * Unlike the other flags, develop mode defaults to true until it is stored as something else.
     */
    public static boolean getDevelopMode() {
        return getJdSharedPreferences().getBoolean("developMode",true);
    }

    public static void setDevelopMode(boolean developMode) {
        getJdSharedPreferences().edit().putBoolean("developMode", developMode).commit();
    }

    /**
     * Reports true until setFirstStart has run once; no method here sets it back.
     */
    public static boolean isFirstStart() {
        return getJdSharedPreferences().getBoolean("isFirstStart_flag", true);
    }

    public static void setFirstStart() {
        getJdSharedPreferences().edit().putBoolean("isFirstStart_flag", false).commit();
    }

    public static String getLastUserName() {
        return getJdSharedPreferences().getString("lastUserName", "");
    }

    public static void setLastUserName(String lastUserName) {
        getJdSharedPreferences().edit().putString("lastUserName", lastUserName).commit();
    }

    /**
     * Returns null, not an empty set, when no names have been stored.
     */
    public static Set<String> getUserNames() {
        return getJdSharedPreferences().getStringSet("userNames", null);
    }

    public static void setUserNames(Set<String> userNames) {
        getJdSharedPreferences().edit().putStringSet("userNames", userNames).commit();
    }

    public static String getWsKey() {
        return getJdSharedPreferences().getString("wsKey", "");
    }

    public static void setWsKey(String wsKey) {
        getJdSharedPreferences().edit().putString("wsKey", wsKey).commit();
    }

    /**
     * Takes any key, so passing a key such as sid or wsKey overwrites the value the named setters
     * use.
     */
    public static void setCustomizePara(String para, String value) {
        getJdSharedPreferences().edit().putString(para, value).apply();
    }

    /**
     * A missing key yields an empty string, so callers cannot tell an absent value from a stored
     * empty one.
     */
    public static String getCustomizePara(String para) {
        return getJdSharedPreferences().getString(para, "");
    }

    public static String getSid() {
        return getJdSharedPreferences().getString("sid", "");
    }

    public static void setSid(String sid) {
        getJdSharedPreferences().edit().putString("sid", sid).commit();
    }

}
