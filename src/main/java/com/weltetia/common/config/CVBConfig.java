package com.weltetia.common.config;

import com.weltetia.common.MyApplication;

/** The client's build number (the "cvb" report value): the app's version code. */
public class CVBConfig {
    private static final CVBConfig INSTANCE = new CVBConfig();

    public static CVBConfig getInstance() {
        return INSTANCE;
    }

    public String getCVB() {
        try {
            MyApplication app = MyApplication.getInstance();
            return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "0";
        }
    }
}
