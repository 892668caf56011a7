/*
 * Builds device and app parameters for reporting, either as an '&'-joined query fragment or as a
 * JSON object, and manages the persistent device UUID included in them. readDeviceUUID is the
 * central path. It returns the cached or stored UUID, or it derives a new one from the device id
 * and MAC address, waiting for an asynchronous MAC callback, and persists it in CommonUtil's
 * shared preferences. The query-string builders cache their result in static fields after the
 * first build, while the JSON builders rebuild on every call. The network type is appended fresh
 * on every report.
 */
package com.weltetia.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.MyApplication;
import com.lorvidor.net.http.ChannelUtil;
import com.weltetia.common.config.Configuration;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上报相关参数
 */
public class StatisticsReportUtil {

	public static String source = "";

	public static final String REPORT_PARAM_NETWORK_TYPE = "networkType";
	public static final String REPORT_PARAM_LBS_AREA = "area";
	private static final String SHOPPING_CART_UUID = "shoppingCartUUID";

	private static String deivceUUID = null;
	private static final String DEVICE_INFO_UUID = "uuid";
	private static final String DEVICE_INFO_STR = "deviceInfoStr";

	private static String paramStr = null;
	private static String paramStrWithOutDeviceUUID = null;
	private static String macAddress = null;
	private static boolean already = false;
	/**
	 * CommonUtil.getLocalMacAddress calls this back with the MAC. It stores the MAC, sets already
	 * and wakes any thread waiting in readDeviceUUID. Synchronizing on this uses the same monitor
	 * as synchronized(macAddressListener), because this is that listener instance.
	 */
	private static CommonBase.MacAddressListener macAddressListener = new CommonBase.MacAddressListener() {
		@Override
		public void setMacAddress(String macAdd) {
			synchronized (this) {
				macAddress = macAdd;
				already = true;
				this.notifyAll();
			}
		}
	};

	/**
	 * Returns one JSON string with the uuid, a fixed platform value, brand and model cut to 12
	 * characters, the screen as height*width, the version name, the OS release, the configured
	 * partner and the network type name. It calls readDeviceUUID, so it may block waiting for the
	 * MAC. A JSONException is printed, and the fields put so far are still returned.
	 */
	@SuppressLint("NewApi")
	public static String getDeviceInfoStr() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(DEVICE_INFO_UUID, readDeviceUUID());
			obj.put("platform", 100);
			obj.put("brand", spilitSubString(Build.MANUFACTURER, 12));
			obj.put("model", spilitSubString(Build.MODEL, 12));
			WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
			// 屏幕分辨率
			Display display = wm.getDefaultDisplay();
			obj.put("screen", display.getHeight() + "*" + display.getWidth());
			obj.put("clientVersion", getSoftwareVersionName());
			obj.put("osVersion", android.os.Build.VERSION.RELEASE);
			obj.put("partner", Configuration.getProperty("partner", ""));
			obj.put("nettype", getNetworkTypeName(MyApplication.getInstance()));
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return obj.toString();
	}
	public static String getNetworkTypeName(Context ctx) {
		String status = null;
		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo[] networks = conn.getAllNetworkInfo();

		try {
			// Each connected network overwrites status, so the last connected entry in the array
			// wins. A mobile network reports TelephonyManager's network type as a decimal string.
			for (int i = 0; i < networks.length; i++) {
				if (networks[i].isConnected()) {
					if (networks[i].getTypeName().toUpperCase().contains("MOBILE")) {
						status = tm.getNetworkType()+"";
					} else if (networks[i].getTypeName().toUpperCase().contains("WIFI")) {
						status = "WIFI";
					} else {
						status = "UNKNOWN";
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a null array from getAllNetworkInfo, yields UNKNOWN.
			status = "UNKNOWN";
		}

		// 网络链接异常时,状态返回为UNKNOWN
		if (status == null) {
			status = "UNKNOWN";
		}

		return status;
	}

	/**
	 * 获取需要上报的参数
	 */
	public static String getReportString(boolean immediate) {
		StringBuffer sb = new StringBuffer();
		String paramStr ;
		// When immediate is true, the full parameter string is built, which may generate the UUID
		// and block. Otherwise the UUID is included only if one is already cached or stored, and
		// the UUID-free string is used instead.
		if (immediate){
			paramStr = getParamStr();
		}else {
			paramStr = ((getValidDeviceUUIDByInstant() != null) ? getParamStr() : getParamStrWithOutDeviceUUID());//处理一下uuid
		}
		sb.append(paramStr);
		// The network type is appended on each call, outside the cached part.
		sb.append("&").append(REPORT_PARAM_NETWORK_TYPE).append("=").append(NetUtils.getNetworkType());
		return sb.toString();
	}

	public static String getJsonReportString(boolean immediate){
		JSONObjectProxy objectProxy;
		if (immediate){
			objectProxy = getJsonParamStr();
		}else {
			objectProxy = ((getValidDeviceUUIDByInstant() != null) ? getJsonParamStr() : getJsonParamStrWithOutDeviceUUID());//处理一下uuid
		}
		if (objectProxy == null){
			objectProxy = new JSONObjectProxy();
		}
		try {
			// A failure while putting the network type is ignored, and the object is still
			// returned.
			objectProxy.put(REPORT_PARAM_NETWORK_TYPE,NetUtils.getNetworkType());
		} catch (Exception e) {
		}
		return objectProxy.toString();
	}

	private static String getParamStr() {
		// Cached after the first build, so later changes to the UUID, version or partner do not
		// reach later calls. The result begins with '&', for example
		// "&uuid=...&clientVersion=...".
		if (!TextUtils.isEmpty(paramStr)) {
			return paramStr;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("&").append(DEVICE_INFO_UUID).append("=").append(readDeviceUUID());
		sb.append(getParamStrWithOutDeviceUUID());
		paramStr = sb.toString();
		return paramStr;
	}

	private static JSONObjectProxy getJsonParamStr(){
		JSONObjectProxy objectProxy = null;
		try {
			objectProxy = getJsonParamStrWithOutDeviceUUID();
			if (objectProxy == null){
				objectProxy = new JSONObjectProxy();
			}
			// The uuid key is added after the other fields; any JSONException is swallowed.
			objectProxy.put(DEVICE_INFO_UUID,readDeviceUUID());
		} catch (JSONException e) {
		}
		return objectProxy;
	}

	@SuppressLint("NewApi")
	private static JSONObjectProxy getJsonParamStrWithOutDeviceUUID (){
		// Unlike the query-string form, partner here comes from getChannelCode instead of
		// Configuration, and nothing is cached. An exception keeps the fields put so far and
		// returns the partial object.
		JSONObjectProxy proxy = new JSONObjectProxy();
		try{
			proxy.put("clientVersion",spilitSubString(getSoftwareVersionName(),20));
			proxy.put("client","android");
			String d_brand = spilitSubString(android.os.Build.MANUFACTURER, 12).replaceAll(" ", "");// 品牌
			proxy.put("d_brand",d_brand);
			String d_model = spilitSubString(android.os.Build.MODEL, 12).replaceAll(" ", "");// "Android SDK built for x86_64"
			proxy.put("d_model", d_model);
			proxy.put("osVersion",spilitSubString(android.os.Build.VERSION.RELEASE, 12));
			WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
			// 屏幕分辨率
			Display display = wm.getDefaultDisplay();
			proxy.put("screen",display.getHeight() + "*" + display.getWidth());
			proxy.put("partner", getChannelCode(MyApplication.getInstance()));
		}catch (Exception e){
		}
		return proxy;
	}

	@SuppressLint("NewApi")
    private static String getParamStrWithOutDeviceUUID() {// 附加其他参数
		if (!TextUtils.isEmpty(paramStrWithOutDeviceUUID)) {
			return paramStrWithOutDeviceUUID;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("&clientVersion=").append(spilitSubString(getSoftwareVersionName(),20));// app版本号
		sb.append("&client=").append("android");// 操作系统
		// Only brand and model are guarded; an exception here skips the rest of this block while
		// the other fields are still appended.
		try {
			String d_brand = spilitSubString(android.os.Build.MANUFACTURER, 12).replaceAll(" ", "");// 品牌
			sb.append("&d_brand=").append(d_brand);
			String d_model = spilitSubString(android.os.Build.MODEL, 12).replaceAll(" ", "");// "Android SDK built for x86_64"
			sb.append("&d_model=").append(d_model);
		} catch (Exception e) {
		}
		sb.append("&osVersion=").append(spilitSubString(android.os.Build.VERSION.RELEASE, 12));// 操作系统版本,如2.3.4
		WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		// 屏幕分辨率
		Display display = wm.getDefaultDisplay();
		sb.append("&screen=").append(display.getHeight() + "*" + display.getWidth());
		sb.append("&partner=").append(Configuration.getProperty("partner", ""));
		// Cached for later calls, and reused as the tail of getParamStr.
		paramStrWithOutDeviceUUID = sb.toString();
		return paramStrWithOutDeviceUUID;
	}

	/**
	 * Truncates to at most Len characters and returns null unchanged. With Len 12, "Android SDK
	 * built for x86_64" becomes "Android SDK ", and callers that strip spaces turn it into
	 * "AndroidSDK".
	 */
	public static String spilitSubString(String str, int Len) {
		try {
			if (str != null) {
				if (str.length() > Len) {
					str = str.substring(0, Len);
				}
			}
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * 读取UUID
	 */
	public static String readDeviceUUID() {
		// The in-memory cache and the preferences are checked first. A new UUID is only persisted
		// here; it reaches the in-memory cache on the next lookup through
		// getValidDeviceUUIDByInstant.
		String uuid = getValidDeviceUUIDByInstant();
		if (uuid == null) {

			StringBuilder sb = new StringBuilder();
			final String deviceId = CommonUtil.getDeviceId();// 获取设备的IMEI号
			final String mac;

			// With no device id, a 27-digit random UUID is used and saved.
			if (TextUtils.isEmpty(deviceId)) {// deviceId为空
				uuid = getRandomUUID(27);
				saveUUID(uuid);
			} else {
				// When no MAC is known, the request is started and the thread waits on the
				// listener's monitor unless already is set. Checking already inside the same
				// monitor keeps a callback that fires before the wait from being missed. There is
				// no timeout, so the call blocks until the listener runs or the thread is
				// interrupted.
				if (macAddress == null) {
					CommonUtil.getLocalMacAddress(macAddressListener);
					// 等待异步回调返回mac地址
					synchronized (macAddressListener) {
						try {
							if (!already) {
								macAddressListener.wait();
							}
						} catch (InterruptedException e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
					if (macAddress==null) {
						mac = "";
					} else {
						mac = macAddress;
					}
				} else {
					mac = macAddress;
				}

				// An empty MAC also falls back to a saved random UUID.
				if (TextUtils.isEmpty(mac)) {
					uuid = getRandomUUID(27);
					saveUUID(uuid);
				} else {
					// The device id loses its dashes, the MAC loses dashes, dots and colons, and
					// the two are joined: "35-1234" and "AA:BB:CC" give "351234AABBCC". The result
					// is saved only if it is non-empty.
					final String uuidStr = deviceId.trim().replaceAll("-", "");
					String macStr = mac.trim().replaceAll("-|\\.|:", "");
					if (!TextUtils.isEmpty(uuidStr)) {
						sb.append(uuidStr);
					}
					sb.append("");
					if (!TextUtils.isEmpty(macStr)) {
						sb.append(macStr);
					}
					uuid = sb.toString();
					if(isValidDeviceUUID(uuid)){
						try{
							saveUUID(uuid);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		return uuid;
	}

	/**
	 * 保存deviceUUID至sharedPreferences
	 * 
	 * @param uuid
	 */
	private static void saveUUID(String uuid) {
		try{
			// Writes to CommonUtil's shared preferences under "uuid", the same key that
			// getValidDeviceUUIDByInstant reads; failures are ignored.
			CommonUtil.getJdSharedPreferences().edit().putString(DEVICE_INFO_UUID, uuid).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * 生成一个指定长度的随机的uuid
	 * 
	 * @param len
	 *            长度
	 */
	public static String getRandomUUID(int len) {
		// Each character is drawn uniformly from the ten decimal digits, so getRandomUUID(27)
		// gives a 27-digit string that may start with 0.
		int max = 10;
		String allChar = "0123456789";
		Random random = new Random();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			sb.append(allChar.charAt(random.nextInt(max)));
		}
		return sb.toString();
	}

	public static String readCartUUID() {
		SharedPreferences sharedPrefences = CommonUtil.getJdSharedPreferences();
		String shoppingCartUUID = sharedPrefences.getString(SHOPPING_CART_UUID, null);
		// Created once as the device UUID followed by a random java.util.UUID with its dashes,
		// then persisted, so later calls return the same value. The first call may block inside
		// readDeviceUUID.
		if (TextUtils.isEmpty(shoppingCartUUID)) {
			shoppingCartUUID = readDeviceUUID() + UUID.randomUUID();
			sharedPrefences.edit().putString(SHOPPING_CART_UUID, shoppingCartUUID).commit();
		}
		return shoppingCartUUID;
	}

	/**
	 * deviceUUID发生置空现象，即读取sharedPreferences失败的保险策略
	 */
	private static String getValidDeviceUUIDByInstant() {
		// The in-memory copy is set only from a non-empty stored value, so once it is found, the
		// preferences are not read again.
		if (!TextUtils.isEmpty(deivceUUID)) {
			return deivceUUID;
		}

		String uuidStr = CommonUtil.getJdSharedPreferences().getString(DEVICE_INFO_UUID, null);
		if (isValidDeviceUUID(uuidStr)) {
			deivceUUID = uuidStr;
			return deivceUUID;
		} else {
			return null;
		}
	}

	/**
	 * 检测deviceUUID是否有效
	 */
	private static boolean isValidDeviceUUID(String deviceUUID) {
		// Any non-empty string counts as valid.
		return !TextUtils.isEmpty(deviceUUID);
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getSoftwareVersionName() {
		PackageInfo packageInfo = getPackageInfo();
		return null == packageInfo ? "" : packageInfo.versionName;
	}

	public static String getChannelCode(final Context context) {
		// This fixed default is returned if ChannelUtil throws.
		String channel = "jingdong";
		try {
			channel = ChannelUtil.getChannel(context);
		} catch (Exception e) {
		}
		return channel;

	}

	/**
	 * Returns the manifest meta-data value for key as a string. It returns null when the key is
	 * absent, when metaData is null or when the lookup fails.
	 */
	private static String getMetaData(final Context context, final String key) {
		try {
			final PackageManager pm = context.getPackageManager();
			final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			final Object value = ai.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (final Exception e) {
		}
		return null;
	}

	/**
	 * 获取软件版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getSoftwareVersionCode() {
		PackageInfo packageInfo = getPackageInfo();
		return null == packageInfo ? 0 : packageInfo.versionCode;
	}

	/**
	 * Uses MyApplication's context. Any failure gives null, which the version getters turn into ""
	 * or 0.
	 */
	private static PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			Context context = MyApplication.getInstance();
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
		}
		return info;
	}
	
	/**
	 * The context argument is not used. The token is read from PreferenceUtil's file under
	 * "devicetoken", and "" is returned when it is absent.
	 */
	public static String getDevicetoken(Context context) {
		try {
			return PreferenceUtil.getString("devicetoken");
		} catch (Exception e) {
		}
		
		return "";
	}

}
