/*
 * Answers questions about the device's network through the Android connectivity and telephony
 * services, and opens HttpURLConnection objects. Most questions exist twice: one form reaches the
 * system through App.getAppContext(), the other through a passed Context. getSummaryType reduces
 * the mobile and Wi-Fi states to one of three codes, and getNetType gates that on
 * isNetworkAvailable. The is2G/is3G/is4G/isWifi checks build on getNetType, and getNetworkType
 * builds on them. getConncetion uses getProxyHost and getProxyPort to choose an HTTP proxy when
 * not on Wi-Fi. Nothing is cached: each call queries the system services again, and the only
 * mutable shared state is the sIsUseProxy flag.
 */
package jd.cdyjy.jimcore.ics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * <p>
 * 网络工具类，判断网络连接，网络类型，网络状态等方法
 * </p>
 */

public class NetUtil {
    /**
     * Codes returned by getSummaryType and getNetType: 1 when Wi-Fi is the chosen network, 2 for
     * mobile, and 0 for neither or when the state can't be read.
     */
    private static final int SUMMARY_TYPE_WIFI = 1;

    private static final int SUMMARY_TYPE_MOBILE = 2;

    private static final int SUMMARY_TYPE_OTHER = 0;

    private static final String TAG = NetUtil.class.getSimpleName();

    /**
     * Starts true. getConncetion sets it again at the start of each call and clears it when it
     * finds no proxy host.
     */
    private static boolean sIsUseProxy = true;

    /**
     * Connect and read timeouts in milliseconds (10 * 1000 = 10000 ms, ten seconds), applied by
     * getConncetion to each connection it returns.
     */
    private static final int sConnectionTimeout = 10 * 1000;

    private static final int sReadTimeout = 10 * 1000;

    private static final int TIMEOUT_3G = 18000;

    private static final int TIMEOUT_2G = 25000;

    private static final int TIMEOUT_4G_WIFI = 10000;

    /**
     * 获取当前网络状态
     *
     * @return
     */
    private static int getNetType() {
        // Yields SUMMARY_TYPE_OTHER whenever no network reports CONNECTED, even if getSummaryType
        // would count a radio that is only CONNECTING; so a Wi-Fi link still connecting makes
        // isWifi false.
        return isNetworkAvailable() ? getSummaryType() : SUMMARY_TYPE_OTHER;
    }

    /**
     * 获取当前网络状态
     *
     * @return
     */
    private static int getNetType(Context context) {
        return isNetworkAvailable(context) ? getSummaryType(context) : SUMMARY_TYPE_OTHER;
    }

    /**
     * 获取当前网络连接类型
     */

    private static int getSummaryType() {
        // A state stays null when its radio can't be read, and the checks below treat null the
        // same as disconnected.
        NetworkInfo.State MobileNetworkInfoState = null;
        NetworkInfo.State WifiNetworkInfoState = null;
        NetworkInfo activeNetWorkInfo = null;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectivityManager != null) {
            try {
                // getNetworkInfo returns null for a radio type the device lacks, so getState then
                // throws; the catch leaves the state null, and a device without mobile still
                // reaches the Wi-Fi check.
                activeNetWorkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                MobileNetworkInfoState = activeNetWorkInfo.getState();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                activeNetWorkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                WifiNetworkInfoState = activeNetWorkInfo.getState();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Mobile is tested first, so mobile CONNECTED plus Wi-Fi CONNECTED gives 2. The result
            // is 1 only when mobile is neither connected nor connecting and Wi-Fi is connected or
            // connecting.
            if (!(MobileNetworkInfoState == NetworkInfo.State.CONNECTED)
                    && !(MobileNetworkInfoState == NetworkInfo.State.CONNECTING)) {
                if (!(WifiNetworkInfoState == NetworkInfo.State.CONNECTED)
                        && !(WifiNetworkInfoState == NetworkInfo.State.CONNECTING)) {
                    return SUMMARY_TYPE_OTHER;
                } else {
                    return SUMMARY_TYPE_WIFI;
                }
            }
            return SUMMARY_TYPE_MOBILE;
        }
        // A failed ConnectivityManager lookup reports as no network.
        return SUMMARY_TYPE_OTHER;
    }

    /**
     * Same decision as getSummaryType(), through the given Context. A null Context throws inside
     * the first try, leaving the manager null, so the result is SUMMARY_TYPE_OTHER.
     */
    private static int getSummaryType(Context context) {
        NetworkInfo.State MobileNetworkInfoState = null;
        NetworkInfo.State WifiNetworkInfoState = null;
        NetworkInfo activeNetWorkInfo = null;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectivityManager != null) {
            try {
                activeNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                MobileNetworkInfoState = activeNetWorkInfo.getState();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                activeNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                WifiNetworkInfoState = activeNetWorkInfo.getState();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (!(MobileNetworkInfoState == NetworkInfo.State.CONNECTED) && !(MobileNetworkInfoState == NetworkInfo.State.CONNECTING)) {
                if (!(WifiNetworkInfoState == NetworkInfo.State.CONNECTED) && !(WifiNetworkInfoState == NetworkInfo.State.CONNECTING)) {
                    return SUMMARY_TYPE_OTHER;
                } else {
                    return SUMMARY_TYPE_WIFI;
                }
            }
            return SUMMARY_TYPE_MOBILE;
        }
        return SUMMARY_TYPE_OTHER;
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType() {
        String wifival = "WIFI";
        String threeGval = "3G";
        // value stays null in two cases: when neither radio is connected or connecting, and when
        // mobile is active but the telephony type is in none of the 2G, 3G or 4G sets (an unknown
        // type, for instance).
        String value = null;
        String g2 = "2G";
        String g4 = "4G";
        ConnectivityManager manager = null;

        try {
            manager  = (ConnectivityManager)App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkInfo.State MobileNetworkInfoState = null;
        try {
            // If the manager lookup failed, manager is null and this call throws
            // NullPointerException. The Throwable catch absorbs it, so both states stay null and
            // the method returns null.
            MobileNetworkInfoState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        NetworkInfo.State WifiNetworkInfoState = null;
        try {
            WifiNetworkInfoState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Mobile wins over Wi-Fi, as in getSummaryType. The 2G, 3G and 4G sets are disjoint, so
        // their order only decides how many telephony queries run, and each check calls getNetType
        // again.
        if ((MobileNetworkInfoState == NetworkInfo.State.CONNECTED) || (MobileNetworkInfoState == NetworkInfo.State.CONNECTING)) {
            if (is2GNetwork()) {
                value = g2;
            } else if (is3GNetwork()) {
                value = threeGval;
            } else if (is4GNetwork()) {
                value = g4;
            }
        } else if ((WifiNetworkInfoState == NetworkInfo.State.CONNECTED) || (WifiNetworkInfoState == NetworkInfo.State.CONNECTING)) {
            value = wifival;
        }

        return value;
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType(Context context) {
        // Same steps as getNetworkType(), with every lookup and sub-check going through the given
        // Context.
        String wifival = "WIFI";
        String threeGval = "3G";
        String value = null;
        String g2 = "2G";
        String g4 = "4G";
        ConnectivityManager manager = null;

        try {
            manager  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkInfo.State MobileNetworkInfoState = null;
        try {
            MobileNetworkInfoState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        NetworkInfo.State WifiNetworkInfoState = null;
        try {
            WifiNetworkInfoState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if ((MobileNetworkInfoState == NetworkInfo.State.CONNECTED) || (MobileNetworkInfoState == NetworkInfo.State.CONNECTING)) {
            if (is2GNetwork(context)) {
                value = g2;
            } else if (is3GNetwork(context)) {
                value = threeGval;
            } else if (is4GNetwork(context)) {
                value = g4;
            }
        } else if ((WifiNetworkInfoState == NetworkInfo.State.CONNECTED) || (WifiNetworkInfoState == NetworkInfo.State.CONNECTING)) {
            value = wifival;
        }

        return value;
    }

    /**
     * 判断网络连接
     *
     * @return
     */
    public static boolean isNetworkAvailable() {
        LogUtils.d(TAG, "isNetworkAvailable() >>>");
        // Scans every network the ConnectivityManager lists and stops at the first one in state
        // CONNECTED. CONNECTING does not count, and an empty array gives false.
        boolean isConnected = false;
        ConnectivityManager cm =
                (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos == null) return false;
        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null Context returns false instead of throwing.
        if (context == null) return false;

        boolean isConnected = false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos == null) return false;

        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    /**
     * 判断是否为2G网络
     *
     * @return
     */
    public static boolean is2GNetwork() {
        // Only Wi-Fi short-circuits. When getNetType reports mobile or none (for example mobile
        // still CONNECTING), the answer comes straight from the telephony radio type.
        if (getNetType() == SUMMARY_TYPE_WIFI) return false;

        TelephonyManager manager = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The TelephonyManager value is compared against the 2G set below; any other value,
        // including an unknown type, gives false.
        int networkType = manager.getNetworkType();
        LogUtils.d(TAG, "Net work type:" + networkType);
        return (TelephonyManager.NETWORK_TYPE_GPRS == networkType ||
                TelephonyManager.NETWORK_TYPE_GSM == networkType ||
                TelephonyManager.NETWORK_TYPE_EDGE == networkType ||
                TelephonyManager.NETWORK_TYPE_CDMA == networkType ||
                TelephonyManager.NETWORK_TYPE_IDEN == networkType ||
                TelephonyManager.NETWORK_TYPE_1xRTT == networkType);
    }

    /**
     * 判断是否为2G网络
     *
     * @return
     */
    public static boolean is2GNetwork(Context context) {
        // Same as is2GNetwork(), through the given Context.
        if (getNetType(context) == SUMMARY_TYPE_WIFI) return false;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        LogUtils.d(TAG, "Net work type:" + networkType);
        return (TelephonyManager.NETWORK_TYPE_GPRS == networkType ||
                TelephonyManager.NETWORK_TYPE_GSM == networkType ||
                TelephonyManager.NETWORK_TYPE_EDGE == networkType ||
                TelephonyManager.NETWORK_TYPE_CDMA == networkType ||
                TelephonyManager.NETWORK_TYPE_IDEN == networkType ||
                TelephonyManager.NETWORK_TYPE_1xRTT == networkType);
    }

    /**
     * 判断是否为3G网络
     *
     * @return
     */
    public static boolean is3GNetwork() {
        if (getNetType() == SUMMARY_TYPE_WIFI) return false;

        // Same gating as is2GNetwork. The set below counts the UMTS/HSPA family, the EVDO
        // revisions, eHRPD and TD-SCDMA as 3G.
        TelephonyManager manager = (TelephonyManager) App.getAppContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        LogUtils.d(TAG, "Net work type:" + networkType);
        return (TelephonyManager.NETWORK_TYPE_UMTS == networkType ||
                TelephonyManager.NETWORK_TYPE_HSDPA == networkType ||
                TelephonyManager.NETWORK_TYPE_HSUPA == networkType ||
                TelephonyManager.NETWORK_TYPE_HSPA == networkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_0 == networkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_A == networkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_B == networkType ||
                TelephonyManager.NETWORK_TYPE_EHRPD == networkType ||
                TelephonyManager.NETWORK_TYPE_HSPAP == networkType ||
                TelephonyManager.NETWORK_TYPE_TD_SCDMA == networkType);
    }

    /**
     * 判断是否为3G网络
     *
     * @return
     */
    public static boolean is3GNetwork(Context context) {
        if (getNetType(context) == SUMMARY_TYPE_WIFI) return false;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        LogUtils.d(TAG, "Net work type:" + networkType);
        return (TelephonyManager.NETWORK_TYPE_UMTS == networkType ||
                TelephonyManager.NETWORK_TYPE_HSDPA == networkType ||
                TelephonyManager.NETWORK_TYPE_HSUPA == networkType ||
                TelephonyManager.NETWORK_TYPE_HSPA == networkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_0 == networkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_A == networkType ||
                TelephonyManager.NETWORK_TYPE_EVDO_B == networkType ||
                TelephonyManager.NETWORK_TYPE_EHRPD == networkType ||
                TelephonyManager.NETWORK_TYPE_HSPAP == networkType ||
                TelephonyManager.NETWORK_TYPE_TD_SCDMA == networkType);
    }

    /**
     * 判断是否为4G网络
     *
     * @return
     */
    public static boolean is4GNetwork() {
        if (getNetType() == SUMMARY_TYPE_WIFI) return false;

        // 目前4g为LTE制式
        TelephonyManager manager = (TelephonyManager) App.getAppContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // IWLAN is counted as 4G alongside LTE; any type outside these two gives false.
        int networkType = manager.getNetworkType();
        LogUtils.d(TAG, "Network type: " + networkType);
        return (TelephonyManager.NETWORK_TYPE_LTE == networkType ||
                TelephonyManager.NETWORK_TYPE_IWLAN == networkType);
    }

    /**
     * 判断是否为4G网络
     *
     * @return
     */
    public static boolean is4GNetwork(Context context) {
        if (getNetType(context) == SUMMARY_TYPE_WIFI) return false;

        // 目前4g为LTE制式
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        LogUtils.d(TAG, "Network type: " + networkType);
        return (TelephonyManager.NETWORK_TYPE_LTE == networkType ||
                TelephonyManager.NETWORK_TYPE_IWLAN == networkType);
    }

    /**
     * 判断当前网络是否为wifi
     *
     * @return
     */
    public static boolean isWifi() {
        // True only when some network is CONNECTED, mobile is neither connected nor connecting,
        // and Wi-Fi is connected or connecting.
        return getNetType() == SUMMARY_TYPE_WIFI;
    }

    /**
     * 判断当前网络是否为wifi
     *
     * @return
     */
    public static boolean isWifi(Context context) {
        return getNetType(context) == SUMMARY_TYPE_WIFI;
    }

    /**
     * 获取ip地址. 获取手机当前IP
     *
     * @return
     */
    public static String getIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // 网卡
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // 非环回地址
                    if (!inetAddress.isLoopbackAddress()
                            // 非链路本地地址 169.254.0.0
                            && !inetAddress.isLinkLocalAddress()
                            // 站点本地（私有）地址
                            && inetAddress.isSiteLocalAddress()
                            ) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            // getNetworkInterfaces can return null when there are no interfaces, which shows up
            // here as NullPointerException; like every other failure, it yields null.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached when no address passes the filter, e.g. only loopback and public addresses are
        // present.
        return null;
    }

    /**
     * 获取代理IP地址
     *
     * @return
     */
    private static String getProxyHost() {
        // The default proxy host is read first but discarded on Wi-Fi, so Wi-Fi connections go
        // direct. On mobile or no network it is returned as is and may be null.
        String proxyHost = Proxy.getDefaultHost();
        LogUtils.d(TAG, "getProxyHost() proxyHost" + proxyHost);
        if (SUMMARY_TYPE_WIFI == getSummaryType()) {
            LogUtils.d(TAG, "getProxyHost() WIFI");
            return null;
        } else {
            LogUtils.d(TAG, "getProxyHost() proxyHost:" + proxyHost);
            return proxyHost;
        }
    }

    /**
     * Boxed from an int, so never null; the proxy decision in getConncetion therefore rests on the
     * host from getProxyHost.
     */
    private static Integer getProxyPort() {
        return Proxy.getDefaultPort();
    }

    /**
     * Returns an HttpURLConnection for remotePath with both timeouts set and not yet connected, so
     * the caller still connects and reads. It goes through an HTTP proxy when a proxy host is
     * found. It returns null for an empty path or any failure.
     */
    public static HttpURLConnection getConncetion(Context context, String remotePath) {
        if (TextUtils.isEmpty(remotePath)) return null;

        HttpURLConnection httpURLConnection = null;
        try {
            String proxyHost = null;
            Integer proxyPort = null;

            sIsUseProxy = true;
            if (sIsUseProxy) {
                proxyHost = getProxyHost();
                proxyPort = getProxyPort();
            }
            // A call that takes the else branch clears sIsUseProxy. The next call sets it again
            // and repeats the proxy lookup, so a later move to a mobile network with a proxy is seen.
            if (sIsUseProxy && proxyHost != null && proxyPort != null) {
                LogUtils.d(TAG, "use proxy  remotePath:" + remotePath + "- proxy -->> " + proxyHost
                        + "," + proxyPort);
                // A port outside 0 to 65535 makes InetSocketAddress throw
                // IllegalArgumentException, which is caught below. The call then returns null
                // rather than trying a direct connection.
                httpURLConnection = (HttpURLConnection) new URL(remotePath).openConnection(
                        new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost,
                                proxyPort)));
            } else {
                sIsUseProxy = false;
                LogUtils.d("HttpGroup", "no proxy remotePath:" + remotePath);
                httpURLConnection = (HttpURLConnection) new URL(remotePath).openConnection();
            }
            httpURLConnection.setConnectTimeout(sConnectionTimeout);
            httpURLConnection.setReadTimeout(sReadTimeout);
        } catch (MalformedURLException ex) {
            // Thrown for a path with no scheme or an unknown one.
            ex.printStackTrace();
            httpURLConnection = null;
        } catch (IOException e) {
            e.printStackTrace();
            httpURLConnection = null;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            httpURLConnection = null;
        } catch (Exception e) {
            e.printStackTrace();
            httpURLConnection = null;
        }
        return httpURLConnection;
    }

}
