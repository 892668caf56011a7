/*
 * String helpers for flattening whitespace, a blank test that also counts the literal "null", an
 * MD5 pin comparison and the formatting of millisecond timestamps.
 */
package com.jd.live.videoplayer.util;

import thirdparty.sdk.common.util.digest.Md5Util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 包含一些字符串常用的工具类方法
 *
 */
public class StringUtilCommon {
	/**
	 * 将String里的制表符、回车、换行替换为空格
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Each character is replaced on its own, so "a\r\nb" becomes "a  b" with two spaces;
			// null input gives "".
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll(" ");
		}
		return dest;
	}
	
	public static boolean isNotBlank(String value) {
		if (value == null || "".equals(value)
				|| "null".equalsIgnoreCase(value)) {
			return false;
		}
		return true;
	}

	// 验证密码的MD5是否一致
	public static boolean checkPinWithMD5(String commingPin,String castPin){
		if(isNotBlank(commingPin) && isNotBlank(castPin)){
			String commingMD5 = Md5Util2.md5(commingPin);
			// The stored hash is compared with exact equals, so its letter case must match what
			// Md5Util2.md5 produces.
			return castPin.equals(commingMD5);
		}
		return false;
	}
	public static String stampToDate(String s){
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// s is read as epoch milliseconds and a non-numeric value throws NumberFormatException;
		// the output uses the device's default time zone.
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}
}
