/*
 * Builds page URLs: adds a default head to relative paths, appends Hashtable parameters as a query
 * string, wraps a built URL as an encoded login return target, and turns parameter maps into JSON
 * text.
 */
package com.jd.b2b.util;

import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.Hashtable;
import java.util.Set;

import org.json.JSONException;

public class UrlUtils {

	/**
	 * 判空并加上h5头
	 * @param path
	 * @param paramMap
	 * @return
	 */
	public static String getHtmlUrl(String path, Hashtable<String, String> paramMap) {
		return getHtmlUrl(path, paramMap, Configuration.TUAN_URL_TO_M);
	}

	public static String getHtmlUrl(String url, Hashtable<String, String> paramMap, String httpHead) {
		// Links with the openApp prefix are returned untouched, ignoring both paramMap and
		// httpHead.
		if(url != null && url.startsWith("openApp.jdMobile")){
			return url;
		}
		if (url == null) {
			url = "";
		}
		boolean flag = true;
		StringBuffer htmlss = new StringBuffer();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			htmlss.append(httpHead);
		}
		// An existing '?' makes the first new parameter join with '&': "a.html?x=1" plus {y=2}
		// gives head + "a.html?x=1&y=2".
		if (url.contains("?")) {
			flag = false;
		}
		htmlss.append(url);
		if (paramMap != null) {
			Set<String> set = paramMap.keySet();
			if (set != null) {

				// Keys and values are appended without encoding, in Hashtable iteration order,
				// which is not defined.
				for (String key : set) {
					if (flag) {
						htmlss.append("?");
					} else {
						htmlss.append("&");
					}
					flag = false;

					htmlss.append(key);
					htmlss.append("=");
					htmlss.append(paramMap.get(key));
				}
			}
		}

		return htmlss.toString();
	}

	public static String getHtmlUrlLogin(String url, Hashtable<String, String> paramMap) {
		StringBuffer htmlss = new StringBuffer();
		if ("".equals("")) {
			htmlss.append("https://passport.example/user/login.action?v=t&version=touch&returnurl=");
			// The whole built URL is percent-encoded so its own '?' and '&' stay inside the
			// returnurl value.
			htmlss.append(Uri.encode(getHtmlUrl(url, paramMap)));
		} else {
			htmlss.append(getHtmlUrl(url, paramMap));
		}
		return htmlss.toString();
	}

	/**
	 * 参数转化为json
	 * @param paramMap
	 * @return
	 */
	public static String getHtmlJson( Hashtable<String, String> paramMap) {
		JSONObjectProxy htmljson = null;
		htmljson = new JSONObjectProxy();
			Set<String> set = paramMap.keySet();
			if (set != null) {
				for (String key : set) {
					try {
						htmljson.put(key, paramMap.get(key));
					} catch (JSONException e) {

					}
				}
			}
		return htmljson.toString();
	}

	/**
	 * 转义URL
	 *
	 * @param url
	 */
	public static String getUrlencode(String url) {
		return Uri.encode(url, "utf-8");
	}

	/**
	 * 反转义URL
	 *
	 * @param url
	 */
	public static String getUrlDecode(String url) {
		return Uri.decode(url);
	}

	/**
	 * 判空并加上参数
	 * @param path
	 * @param key
	 * @param value
	 * @return
	 */
	public static String addHtmlparameter(String path, String key, String value) {

		// Null or empty path yields "" and the parameter is dropped.
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		boolean flag = true;
		StringBuffer htmlss = new StringBuffer();
		if (path.contains("?")) {
			flag = false;
		}
		htmlss.append(path);
		// Examples: "p" gives "p?k=v", "p?x=1" gives "p?x=1&k=v", and "p?x=1&" keeps its trailing
		// '&' to give "p?x=1&k=v".
		if (flag) {
			if (!path.endsWith("?")) {
				htmlss.append("?");
			}
		} else {
			if (!path.endsWith("&")) {
				htmlss.append("&");
			}
		}
		htmlss.append(key);
		htmlss.append("=");
		htmlss.append(value);
		return htmlss.toString();
	}

}
