/*
 * Both public methods start from activeInfo, which gives null for a null context or a missing
 * ConnectivityManager. Each treats null or an unconnected network as no network.
 * isNetworkAvailable returns that as a boolean, and getNetworkClass sorts a connected network into
 * Wi-Fi or a mobile generation.
 */
package jd.cdyjy.jimcore.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network: whether one is up and of which kind.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** ACCESS_TYPE_WIFI, ACCESS_TYPE_2G, ACCESS_TYPE_3G, ACCESS_TYPE_4G or ACCESS_TYPE_NONE. */
    public static String getNetworkClass(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "ACCESS_TYPE_NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "ACCESS_TYPE_WIFI";
        }
        // A non-Wi-Fi network is classed by its subtype: the five older radio kinds are 2G, LTE is
        // 4G, and every other subtype, unknown ones included, falls to 3G; NetworkConstantEvn
        // treats only the 2G answer as slow.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "ACCESS_TYPE_2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "ACCESS_TYPE_4G";
            default:
                return "ACCESS_TYPE_3G";
        }
    }
}
