/*
 * Reports whether the running Android API level, read from Build.VERSION.SDK_INT, is strictly
 * above 16, 20 or 21.
 */
package com.weltetia.common.utils;

import android.os.Build;

public class SDKUtils {

	/**
	 * The comparison is strict: API 16 gives false and API 17 gives true.
	 */
	public static boolean isSDKVersionMoreThan16() {
		if (getSDKVersion() > 16) {
			return true;
		}
		return false;
	}

	public static boolean isSDKVersionMoreThan21() {
		if (getSDKVersion() > 21) {
			return true;
		}
		return false;
	}

	public static boolean isSDKVersionMoreThan20() {
		if (getSDKVersion() > 20) {
			return true;
		}
		return false;
	}

	/**
	 * 获得当前系统SDK版本
	 */
	private static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

}
