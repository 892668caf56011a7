package com.weltetia.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Properties;

/**
 * The app's server settings. The shop host is TUAN_URL unless the "addressURL" preference file
 * (written by the change-IP screen) holds another under "addressURL" ("addressURL_psi" for the
 * inventory host, "isHttp" for plain http); init reads them when the app starts.
 */
public class Configuration {
    private static final String DEFAULT_HOST = "zgbgw.example";
    private static final String DEFAULT_PSI_HOST = "jxcgw.example";
    /** The shop host, e.g. "zgbgw.example" or "127.0.0.1:8080". */
    public static String TUAN_URL = DEFAULT_HOST;
    /** The inventory host. */
    public static String TUAN_URL_PSI = DEFAULT_PSI_HOST;
    /** The head of the app's H5 page links. */
    public static String TUAN_URL_TO_M = "https://zgbgw.example/";
    /** The head of the page-view report links. */
    public static String PVHOST = "https://zgbgw.example/";

    private static boolean http;
    private static final Properties PROPERTIES = new Properties();

    static {
        PROPERTIES.setProperty("leaveTimeGap", "1800000");
        PROPERTIES.setProperty("costHint", "false");
        refresh();
    }

    /** Reads the host choice saved in the "addressURL" preference file. */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("addressURL", Context.MODE_PRIVATE);
        TUAN_URL = sp.getString("addressURL", DEFAULT_HOST);
        TUAN_URL_PSI = sp.getString("addressURL_psi", DEFAULT_PSI_HOST);
        http = sp.getBoolean("isHttp", false);
        refresh();
    }

    private static void refresh() {
        PROPERTIES.setProperty("host", TUAN_URL);
        TUAN_URL_TO_M = getScheme() + TUAN_URL + "/";
        PVHOST = getScheme() + TUAN_URL + "/";
    }

    /** "http://" when the chosen host is a plain-http one, else "https://". */
    public static String getScheme() {
        return http ? "http://" : "https://";
    }

    public static String getPsiHost() {
        return TUAN_URL_PSI;
    }

    public static String getH5UrlPrefix() {
        return TUAN_URL_TO_M;
    }

    public static String getProperty(String key) {
        return PROPERTIES.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return PROPERTIES.getProperty(key, defaultValue);
    }

    public static Integer getIntegerProperty(String key) {
        String value = getProperty(key);
        return TextUtils.isEmpty(value) ? null : Integer.valueOf(value);
    }

    public static Boolean getBooleanProperty(String key) {
        return Boolean.valueOf(getProperty(key));
    }
}
