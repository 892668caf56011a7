/*
 * Collects device, network and app facts for reports: network type, stored identifiers, MAC
 * address, package and version data, manifest meta-data and foreground state. Most getters catch
 * their own failures and return a fallback such as "", null, 0 or "UNKNOWN", so callers check
 * values instead of catching exceptions. Identifiers come from PushPreferenceUtil (getUuid,
 * getDeviceToken) or from the separate client file of getClientPreferences (getCachedUuid). MAC
 * lookup reports through MacAddressListener, sometimes from a background thread.
 */
package com.lorvidor.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvidor.net.http.ChannelUtil;
import com.lorvidor.service.AutoRunSerVice;

import java.util.List;
import java.util.Random;

public class StatisticsReport {
    private static final String TAG = "StatisticsReport";
    public static final String NETWORK_TYPE_KEY = "networkType";
    public static final String AREA_KEY = "area";//区域

    private static final String DEVICE_INFO_KEY = "deviceInfoStr";
    private static String cachedDeviceInfo;
    private static final String UUID_KEY = "uuid";
    private static final String SHOPPING_CART_UUID_KEY = "shoppingCartUUID";
    /**
     * Set by getCachedUuid from the client preference file and then kept for the rest of the
     * process.
     */
    private static String cachedUuid;
    private static String cachedDeviceToken;

    /**
     * 获取网络状态
     *
     * @return 移动网络类型值/WIFI/UNKNOWN
     */
    public static String getNetworkType(Context context) {
        final ConnectivityManager conn_mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo[] networkInfos = conn_mgr.getAllNetworkInfo();

        String type = null;
        try {
            // No break: when several networks are connected the last one in the array decides.
            // Mobile yields TelephonyManager's numeric network type as a decimal string, e.g.
            // "13"; a null array throws inside the try and becomes "UNKNOWN".
            for (int i = 0; i < networkInfos.length; i++) {
                if (networkInfos[i].isConnected()) {
                    if (networkInfos[i].getTypeName().toUpperCase().contains("MOBILE")) {
                        type = new StringBuilder().append("").append(telephonyManager.getNetworkType()).toString();
                    } else if (networkInfos[i].getTypeName().toUpperCase().contains("WIFI")) {
                        type = "WIFI";
                    } else {
                        type = "UNKNOWN";
                    }
                }
            }
        } catch (Exception e) {
            type = "UNKNOWN";
        }
        // No connected network leaves type null, reported as "UNKNOWN".
        if (type == null) {
            type = "UNKNOWN";
        }
        return type;
    }

    public static String truncate(String s, int maxLength) {
        try {
            // truncate("abcdef", 3) gives "abc"; a null s is returned as is, and a negative
            // maxLength makes substring throw, so the catch returns s unchanged.
            if (s != null && s.length() > maxLength)
                return s.substring(0, maxLength);
            else
                return s;
        } catch (Exception e) {
            return s;
        }
    }

    public static String getUuid(Context context) {
        if (context == null) {
            return "";
        }
        String saledTime = "";
        // Reads "uuid_key" from PushPreferenceUtil, not the "uuid" key that getCachedUuid reads
        // from the client file; the context is only checked for null.
        saledTime = PushPreferenceUtil.getString("uuid_key");
        if (TextUtils.isEmpty(saledTime)) {
            saledTime = "";
        }
        return saledTime;
    }

    public static SharedPreferences getClientPreferences(Context context) {
        return context.getSharedPreferences("jdAndroidClient", Context.MODE_PRIVATE);
    }

    public static synchronized void fetchMacAddress(
            final MacAddressListener listener, final Context c) {
        try {
            // Early exits report null at once on the caller's thread; only the polling path
            // reports later from a new thread, after the class lock is released.
            final WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                listener.onMacAddress(null);
                return;
            }

            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                listener.onMacAddress(null);
                return;
            }
            String mac = wifiInfo.getMacAddress();
            if (mac != null) {
                listener.onMacAddress(mac);
            } else {
                // Polls up to 60 times at 500 ms each, about 30 s, then switches WiFi back off if
                // it was off and reports mac, which may still be null. Nothing notifies notifyObject, so each
                // wait runs its full timeout.
                final Object notifyObject = new Object();
                // 临时打开WiFi，轮询获取mac地址，最多等待60次
                Thread getMacAddressThread = new Thread() {
                    @Override
                    public void run() {
                        // Remembers the prior WiFi state so the radio is turned off again only if
                        // this thread turned it on.
                        final boolean wasEnabled = wifiManager.isWifiEnabled();
                        wifiManager.setWifiEnabled(true);
                        String mac = readMacAddress(wifiManager);
                        for (int i = 0; i < 60 && (mac == null); i++) {
                            synchronized (notifyObject) {
                                try {
                                    notifyObject.wait(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            mac = readMacAddress(wifiManager);
                        }
                        if (!wasEnabled) {
                            wifiManager.setWifiEnabled(false);
                        }
                        listener.onMacAddress(mac);
                    }
                };
                getMacAddressThread.start();
            }
        } catch (Exception e) {
            listener.onMacAddress(null);
            e.printStackTrace();
        }

    }

    private static String readMacAddress(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /**
     * 读取设备的mac地址
     */
    private static String macAddress = null;
    private static boolean macAddressReady = false;
    /**
     * Locks and notifies on the listener object itself, so a thread waiting on macAddressListener
     * wakes only after macAddress and macAddressReady are both set.
     */
    private static MacAddressListener macAddressListener = new MacAddressListener() {
        @Override
        public void onMacAddress(String mac) {
            synchronized (this) {
                macAddress = mac;
                macAddressReady = true;
                notifyAll();
            }
        }
    };

    /**
     * 获取devicetoken
     *
     * @param c
     * @return
     */
    public static String getDeviceToken(Context c) {
        // Reads "devicetoken" from PushPreferenceUtil and maps a missing or empty value to "".
        String deviceToken = PushPreferenceUtil.getString("devicetoken");
        if (TextUtils.isEmpty(deviceToken)) {
            return "";
        }
        return deviceToken;
    }

    public static String getDeviceId(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // The device id needs READ_PHONE_STATE; a SecurityException from the platform is not
        // caught here.
        return tm.getDeviceId();
    }

    /**
     * 生成指定位数的随机数
     *
     * @param length
     * @return
     */
    public static String generateRandomDigits(int length) {
        // Each position is drawn on its own from 0-9, so leading zeros occur, e.g. length 4 may
        // give "0371"; length 0 or less gives "".
        Random random = new Random();
        String digits = "0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(digits.length());
            sb.append(digits.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 读取缓存的uuid，没有时从本地存储读取
     *
     * @param c
     * @return
     */
    private static String getCachedUuid(Context c) {
        // An empty stored value is never cached, so until a non-empty uuid is saved each call
        // rereads the preference and returns null.
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        } else {

            String tempUuid = getClientPreferences(c).getString(UUID_KEY, null);

            if (isNonEmpty(tempUuid)) {
                cachedUuid = tempUuid;
                return cachedUuid;

            }
            return null;
        }
    }

    private static boolean isNonEmpty(String ss) {
        return !TextUtils.isEmpty(ss);
    }

    public static String getVersionName(Context context) {
        String result = "";
        PackageInfo packageInfo = getPackageInfo4(context);
        if (packageInfo != null) {
            result = packageInfo.versionName;
        }
        return result;
    }

    public static String getChannel(Context c) {
        // "example" is returned only when ChannelUtil.getChannel throws.
        String result = "example";
        try {
            result = ChannelUtil.getChannel(c);
        } catch (Exception ignored) {
        }
        return result;
    }

    private static String getMetaData(Context ctx, String metaDataName) {
        try {
            ApplicationInfo appInfo = null;

            appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metaData bundle throws NullPointerException, caught below, so an absent
            // bundle and an absent key both give null.
            if (null != appInfo.metaData.get(metaDataName)) {
                return appInfo.metaData.get(metaDataName).toString();
            }
        } catch (Exception ignored) {

        }

        return null;
    }

    public static int getVersionCode(Context c) {
        PackageInfo packageInfo = getPackageInfo4(c);
        if (packageInfo == null) {
            return 0;
        }

        return packageInfo.versionCode;
    }

    /**
     * Flags 0 fetch basic package data; any failure, a null context included, gives null, which
     * callers turn into their own fallbacks.
     */
    private static PackageInfo getPackageInfo4(Context c) {
        PackageInfo pack = null;
        try {
            pack = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
        }
        return pack;
    }

    public static TelephonyManager getTelephonyManager(Context c) {
        Object service = c.getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the service is absent or of another type, so callers test for null instead of
        // catching ClassCastException.
        return service == null || !(service instanceof TelephonyManager) ? null
                : (TelephonyManager) service;
    }

    public static String getPlatform(Context mContext) {
        String platform = "";
        if (mContext == null) {
            return platform;
        }
        try {
            ComponentName cn = new ComponentName(mContext, AutoRunSerVice.class);
            // Reads the "platform" meta-data on the AutoRunSerVice manifest entry; a missing entry
            // gives "" after printing the trace, and a bundle without the key gives null.
            ServiceInfo info = mContext.getPackageManager().getServiceInfo(cn,
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                platform = info.metaData.getString("platform");
                LogUtils.logDebug("NetMgr", "platform:  "+ platform);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return platform;
    }

    /**
     * 获取PackageName
     * @param context
     * @return
     */
    public static String getPackageName(Context context){
        PackageInfo pack = null;
        String result = "";
        try {
            pack = getPackageInfo4(context);
            if (pack != null) {
                result = pack.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /** 获取软件版本号 */
    public static String getVersionNameOrEmpty(Context context) {
        PackageInfo pack = null;
        String versionName = "";
        try {
            // Same lookup as getPackageInfo4 done inline; a failure leaves versionName at "", and
            // a null or empty name also returns "".
            pack = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pack.versionName;
            if(versionName==null ||versionName.length()<=0){
                return "";
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return  versionName;
    }

    /**
     * app是否在栈顶
     *
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {

        final String packageName = StatisticsReport.getContextPackageName(context);

        LogUtils.logError(TAG, "packageName:"+packageName);
        final String topActivityClassName = StatisticsReport.getTopActivityClassName(context);

        LogUtils.logError(TAG, "topActivityClassName:" + topActivityClassName);
        // Foreground means the top activity's class name starts with this app's package name, e.g.
        // "com.example.app" and "com.example.app.MainActivity"; an activity class in another Java
        // package reports false.
        if (packageName != null && topActivityClassName != null
                && topActivityClassName.startsWith(packageName)) {
            return true;
        } else {
            return false;
        }

    }

    public static String getTopActivityClassName(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Only the top task is requested; its topActivity supplies the class name that
            // isAppInForeground compares.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                return runningTaskInfos.get(0).topActivity.getClassName();
            }
        }
        return null;
    }

    public static String getContextPackageName(final Context context) {
        return context.getPackageName();
    }

    public interface MacAddressListener {
        void onMacAddress(String mac);
    }

    /** The app version that the push packets carry. */
    public static String getClientVersion(Context context) {
        return getVersionName(context);
    }

    /** Whether the user has turned the app's notifications off. */
    public static boolean isNotifyDisabled(Context context) {
        // Uses the support library's compat check, which reflects the per-app notification switch.
        return !android.support.v4.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
