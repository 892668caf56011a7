/*
 * Gathers device facts for the login packet and the reports, and manages one shared partial wake
 * lock. The lookups that catch exceptions return an empty string on failure instead of throwing,
 * though getLocalNumber and getVersionName can still pass on a null from the platform. The wake
 * lock is made on the first acquireWakeLock and kept in a static field. Acquire and release are
 * synchronized on the class, so they do not interleave.
 */
package jd.cdyjy.jimcore.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import jd.cdyjy.jimcore.App;

/**
 * Facts about the device for the login packet and the reports, and the wake lock held while
 * connecting.
 */
public class TelephoneUtils {
    /**
     * Not reference counted, so one release frees it however many times it was acquired.
     */
    private static PowerManager.WakeLock sWakeLock;

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getLine1Number();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getNetworkOperatorName() {
        try {
            TelephonyManager tm = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    /** The address that a host name resolves to, or "" when it does not resolve. */
    public static String getInetAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static synchronized void acquireWakeLock(Context context) {
        try {
            if (sWakeLock == null) {
                PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "jimcore:connect");
                sWakeLock.setReferenceCounted(false);
            }
            // Each call holds the lock for at most 60000 ms (one minute), so it lapses even if
            // releaseWakeLock is never called; an exception here is logged, not thrown.
            sWakeLock.acquire(60000);
        } catch (Exception e) {
            LogUtils.e("TelephoneUtils", "acquireWakeLock: " + e);
        }
    }

    public static synchronized void releaseWakeLock() {
        // Does nothing when the lock was never made or has already lapsed.
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
    }
}
