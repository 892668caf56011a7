/*
 * Works out the device's current network from ConnectivityManager and TelephonyManager. getNetType
 * first requires some network to be CONNECTED, then prefers Wi-Fi over mobile, reads the active
 * network's extra info and builds a NetType; a missing service or no connection gives a default
 * NetType with TYPE_NONE. getNetworkTypeLabel maps that result to a label, splitting mobile by
 * radio technology, and the other public methods wrap it or getNetType. Every call queries the
 * system services afresh; nothing is cached.
 */
package performance.jd.jdreportperformance.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class NetUtils {
    public static final String NET_WIFI = "wifi";

    public static final String NET_2G = "2g";
    public static final String NET_3G = "3g";
    public static final String NET_4G = "4g";

    public static NetType getNetType(Context context) {
        NetType netType = new NetType();
        ConnectivityManager conn = null;
        try {
            conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {

        }
        // No service or no connected network: return the default NetType, whose type is TYPE_NONE.
        if (conn == null || !hasConnectedNetwork(conn)) {
            return netType;
        }
        // Wi-Fi and mobile states decide the type, so a connection over some other transport gives
        // TYPE_NONE even though a NetType with telephony details is still built.
        int type = getActiveNetworkType(conn);
        NetworkInfo networkInfo = null;
        try {
            networkInfo = conn.getActiveNetworkInfo();
        } catch (Throwable t) {
        }

        String name = getNetworkExtraInfo(networkInfo);
        netType = new NetType(type, name, context);
        return netType;
    }

    /**
     * Returns true at the first CONNECTED entry; a null array or an entry that throws counts as
     * not connected.
     */
    private static boolean hasConnectedNetwork(ConnectivityManager conn) {
        NetworkInfo[] allNetworkInfos = null;
        try {
            allNetworkInfos = conn.getAllNetworkInfo();
        } catch (Throwable t) {
        }
        if (allNetworkInfos != null) {
            for (NetworkInfo info : allNetworkInfos) {
                boolean connected = false;
                try {
                    connected = (info.getState() == NetworkInfo.State.CONNECTED);
                } catch (Throwable t) {
                }
                if (connected) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getActiveNetworkType(ConnectivityManager conn) {
        NetworkInfo.State mobileState = null;
        NetworkInfo.State wifiState = null;
        try {
            // A device without this radio makes the chained call throw, which leaves the state
            // null and so not connected.
            mobileState = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Throwable t) {
        }

        try {
            wifiState = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Throwable t) {
        }

        boolean wifiConnected = (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING);
        boolean mobileConnected = (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING);

        // Wi-Fi wins when both are connected or connecting.
        if (wifiConnected) {
            return NetType.TYPE_WIFI;
        } else if (mobileConnected) {
            return NetType.TYPE_MOBILE;
        }

        return NetType.TYPE_NONE;
    }

    /**
     * Returns "" only when the call throws, as it does for a null networkInfo; otherwise it
     * returns whatever getExtraInfo gives, which may be null.
     */
    public static String getNetworkExtraInfo(NetworkInfo networkInfo) {
        String name = "";
        try {
            name = networkInfo.getExtraInfo();
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
        return name;
    }

    /** The kind of network as the strategy names it: wifi, 4g, 3g, 2g, or UNKNOW offline. */
    public static String getNetworkType(Context context) {
        return getNetworkTypeLabel(context);
    }

    /**
     * Gives the same result as getNetworkType.
     */
    public static String getNetworkType2(Context context) {
        return getNetworkTypeLabel(context);
    }

    public static String getNetworkTypeLabel(Context context) {
        // Returned as is when the type is TYPE_NONE.
        String netWorkTypeLabel = "UNKNOW";
        NetType netType = getNetType(context);
        if (netType.type == NetType.TYPE_WIFI) {
            netWorkTypeLabel = NET_WIFI;
        } else if (netType.type == NetType.TYPE_MOBILE) {
            // The radio type is read here again rather than taken from the NetType, and outside
            // any try, so a failure here reaches the caller.
            int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
            if (TelephonyManager.NETWORK_TYPE_CDMA == networkType ||
                    TelephonyManager.NETWORK_TYPE_GPRS == networkType ||
                    TelephonyManager.NETWORK_TYPE_EDGE == networkType ||
                    TelephonyManager.NETWORK_TYPE_1xRTT == networkType ||
                    TelephonyManager.NETWORK_TYPE_IDEN == networkType ||
                    TelephonyManager.NETWORK_TYPE_GSM == networkType) {
                netWorkTypeLabel = NET_2G;
            } else if (TelephonyManager.NETWORK_TYPE_LTE == networkType ||
                    TelephonyManager.NETWORK_TYPE_NR == networkType) {
                // 5G has no label of its own in the strategy, so it counts with 4g.
                netWorkTypeLabel = NET_4G;
            } else {
                // Every other mobile code, unknown ones included, counts as 3g.
                netWorkTypeLabel = NET_3G;
            }

        }
        return netWorkTypeLabel;
    }

    public static boolean isWifi(Context context) {
        NetType netType = getNetType(context);
        return netType.type == NetType.TYPE_WIFI;
    }
}
