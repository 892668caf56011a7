package com.jd.b2b.component.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about the device and app (version, ids), pixel sizes, and the phone dialer.
 */
public class DeviceUtils {
    public static int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int Dp2Px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? pkUUId(context) : id;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static String pkUUId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** Opens the dialer with the number filled in. */
    public static void toPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Like toPhone; an extension written after "转", or after "-" that follows a whole number of
     * seven digits or more, is dialled after a pause. Other dashes only part the number's groups.
     */
    public static void toExtPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        toPhone(context, phone.replace("转", ",").replaceAll("(\\d{7,})-(\\d+)$", "$1,$2"));
    }
}
