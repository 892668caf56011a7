/*
 * Gathers app and device facts into public static fields that other code reads directly.
 * initialize fills the version fields first. It then sets the device id and network type, the
 * screen size, the model and OS version, and last a JSON device description built from those
 * fields. The device id and the JSON string are computed once and kept in the "jddevice"
 * SharedPreferences, so later launches reuse the stored values.
 */
package com.jd.b2b.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Locale;

public class SystemInfo {

	public static final String mBuildEnvNumber = "000";

	public static final String DEFAULT_IMEI = "jdimei";
	public static final String DEFAULT_MAC = "jdmac";
	public static int sVersionCode = 0;
    public static String sVersionName;
	public static int sNetworkType = -1;
	public static String sImei = null;
	public static String sDeviceId = null;
    public static String ver="1.0.0";
    public static String os="Android";
    public static String osVer="";
    /**
     * sCardImgHeight is derived from the screen width in getDisplayWH.
     */
    public static int sWidth,sHeight,sCardImgHeight;
    public static String dev;
    public static String devs="";

    /**
     * A null context leaves every field at its default. A package lookup error is printed and
     * skipped. The remaining steps share one try, so an exception in any of them skips the steps
     * after it.
     */
    public static void initialize(Context context) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(
                        context.getPackageName(), 0);
                sVersionName = packageInfo.versionName;
                sVersionCode = packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (context != null) {
            try{
                // Order matters: gets reads sDeviceId, sHeight, sWidth, dev and osVer, which the
                // three calls before it set.
                getDeviceInfo(context);
                getDisplayWH(context);
                getDev();
                gets(context);
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * The id is the IMEI text followed by the MAC text, written once under "devid". Later runs
     * read it back even if either source has changed since.
     */
    private static void getDeviceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jddevice", Context.MODE_PRIVATE);
        String devid = sp.getString("devid", null);
        if (devid == null) {
            sDeviceId = getImei(context) + getLocalMacAddress(context);
            SharedPreferences.Editor e = sp.edit();
            e.putString("devid", sDeviceId);
            e.commit();
        } else {
            sDeviceId = devid;
        }

        TelephonyManager tele_manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The network type is read fresh on every call, unlike the stored id.
        sNetworkType = tele_manager.getNetworkType();
    }

    private static void gets(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences("jddevice", Context.MODE_PRIVATE);
        String devstr = sp.getString("devstr", null);
        if (devstr == null) {
            // A 1080 by 1920 screen gives a screen value of "1920*1080", height first, and both
            // platform and os carry the value of os. The string is stored under "devstr", so size
            // or OS changes after the first run do not alter it.
            devs=String.format(Locale.getDefault(),
                    "{\"platform\" :\"%s\",\"dev\":\"%s\",\"os\":\"%s\",\"osVer\":\"%s\",\"screen\":\"%s\",\"uuid\":\"%s\"}",
                    os,dev,os,osVer,sHeight+"*"+sWidth,sDeviceId);
            SharedPreferences.Editor e = sp.edit();
            e.putString("devstr", devs);
            e.commit();
        }else{
            devs = devstr;
        }
    }

	public static String getImei(Context context) {
    	String imei = null;
		try {
			TelephonyManager tele_manager = (TelephonyManager) context
	                .getSystemService(Context.TELEPHONY_SERVICE);
			imei = tele_manager.getDeviceId();
		} catch (Exception e) {
		}
    	// A null id or any exception from the telephony lookup yields DEFAULT_IMEI.
    	return imei==null?DEFAULT_IMEI:imei;
    }
    
    public static String getLocalMacAddress(Context context) {
    	// DEFAULT_MAC is returned only when a call throws; otherwise whatever getMacAddress
    	// returns is passed back as is.
    	String mac = DEFAULT_MAC;
    	try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			mac = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		} 
    	return mac;
    }

    /**
     * Reads the status_bar_height field of the internal dimen class by reflection to get a
     * resource id, then resolves that id to pixels. Any failure is printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    public static void getDisplayWH(Context context) {
        WindowManager wm = (WindowManager)context.
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        sWidth = metrics.widthPixels;
        sHeight = metrics.heightPixels;
        float sCardImgMargin = context.getResources().getDimension(2131099677);
        // Keeps a 2.17 width-to-height ratio after removing the margin on each side. Width 1080
        // with margin 30 gives (1080 - 60) / 2.17 ≈ 470.04, truncated to 470.
        sCardImgHeight = (int)((sWidth - sCardImgMargin*2)/ 2.17);
    }


    public static void getDev() {
        dev = Build.MODEL;
        osVer = android.os.Build.VERSION.RELEASE;
    }

    /**
     * Looks the version up again rather than reading sVersionName, and returns "" if the package
     * is not found.
     */
    public static String getVersionName(Context context){
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
