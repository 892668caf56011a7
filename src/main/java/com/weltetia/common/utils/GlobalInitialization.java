package com.weltetia.common.utils;

import android.content.Context;

import com.weltetia.common.MyApplication;
import com.weltetia.common.config.Configuration;

/** Start-up work of the main frame: the server settings, and the version check of the settings screen. */
public class GlobalInitialization {

    /** Reads the chosen server host again (the change-IP screen may have saved another). */
    public static void initNetwork() {
        Configuration.init(MyApplication.getInstance());
    }

    /** Tells the user which version is installed; no update service is known to the app. */
    public static void checkVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            ToastUtils.showToast("当前版本 V" + version);
        } catch (Exception e) {
            Log.e("GlobalInitialization", "checkVersion", e);
        }
    }
}
