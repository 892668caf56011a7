package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.MyApplication;

/** Shared helpers: the app's main preference file, device identity (from CommonBase). */
public class CommonUtil extends CommonBase {
    private static final String JD_PREFERENCES = "jdAndroidClient";

    public static SharedPreferences getJdSharedPreferences() {
        return MyApplication.getInstance().getSharedPreferences(JD_PREFERENCES, Context.MODE_PRIVATE);
    }
}
