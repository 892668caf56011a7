/*
 * Reads the active network from ConnectivityManager, falling back to the application object when
 * no context is given. isNetworkAvailable needs a connected network; isWifi checks only the
 * network's type; getNetworkType maps a connected network to "wifi", a mobile generation label, or
 * "none".
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.common.MyApplication;

/** The device's network state. */
public class NetUtils {

    private static NetworkInfo activeNetwork(Context context) {
        // A null context uses the application instance.
        ConnectivityManager cm = (ConnectivityManager) (context == null ? MyApplication.getInstance() : context)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no manager or no active network the info is null, and each public method then gives
        // false or "none".
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(null);
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return isWifi(null);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connection state is not checked here, so an active Wi-Fi network that is not yet
        // connected still counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", or for a mobile network its generation "2g", "3g" or "4g" (the page reports' rule keys), or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(null);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected network that isn't Wi-Fi reaches this switch; a subtype not listed,
        // including NETWORK_TYPE_UNKNOWN, falls to "4g".
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            default:
                return "4g";
        }
    }
}
