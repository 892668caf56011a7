/*
 * Builds and takes apart URL strings. getHtmlUrl adds a base prefix unless the id already starts
 * with http(s):// or openApp.jdMobile, then appends parameters. getHtmlUrlLogin wraps that result
 * as the encoded returnurl of a login address. The other helpers encode or decode, append one
 * parameter, split comma-separated pairs, or pull the numeric product id out of an item page link.
 */
package com.jd.b2b.component.util;

import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * URL处理类
 */
public class UrlUtils {
	/**
	 * 获取详情URL
	 * 
	 * @param id
	 * @param parameters
	 * @return
	 */
	public static String getHtmlUrl(String id, Hashtable<String, String> parameters) {
		// Ids that start with openApp.jdMobile come back unchanged and ignore the parameters. Any
		// other id uses Configuration.TUAN_URL_TO_M as the head.
		if (id != null && id.startsWith("openApp.jdMobile")) {
			return id;
		}
		return getHtmlUrl(id, parameters, Configuration.TUAN_URL_TO_M);
	}

	/**
	 * 获取详情URL
	 * @return
	 */
	public static String getHtmlUrl(String id, Hashtable<String, String> parameters, String head)
			 {
		if (id != null && id.startsWith("openApp.jdMobile")) {
			return id;
		}

		// A null id becomes empty, so the result is just the head followed by the parameters.
		if (id == null) {
			id = "";
		}

		StringBuffer sb = new StringBuffer();
		// 判断ID是啊否之前包含URL前缀
		if (!id.startsWith("http://") && !id.startsWith("https://")) {
			sb.append(head);
		}

		boolean first = true;
		// If a query string is already there, the first added parameter is joined with & instead
		// of ?.
		if (id.contains("?")) {
			first = false;
		}

		sb.append(id);
		// 拼装参数
		if (parameters != null) {
			Set<String> keys = parameters.keySet();
			if (keys != null) {
				// Hashtable key order is unspecified, and keys and values are appended without
				// encoding. For example, id "a?x=1" with {b=2} gives head + "a?x=1&b=2".
				for (String key : keys) {
					if (first) {
						sb.append("?");
						first = false;
					} else {
						sb.append("&");
					}
					sb.append(key).append("=").append(parameters.get(key));
				}
			}
		}
		
		return sb.toString();
	}

	/**
	 * 获取需要登录的URL
	 *
	 * @param id
	 * @param parameters
	 * @return
	 */
	public static String getHtmlUrlLogin(String id, Hashtable<String, String> parameters) {
		StringBuffer sb = new StringBuffer();

		// Because a2 is empty, the else branch runs: the full target URL is percent-encoded and
		// appended as returnurl.
		String a2 = "";
		if (!"".equals(a2) && a2 != null) {
			sb.append(getHtmlUrl(id, parameters));
		} else {
			sb.append("https://passport.shop.example/user/login.action?v=t&version=touch&returnurl=");
			sb.append(Uri.encode(getHtmlUrl(id, parameters)));
		}
		return sb.toString();
	}

	/**
	 * 构造htmlJson串
	 * 
	 * @param params
	 * @return
	 */
	public static String getHtmlJson(Hashtable<String, String> params) {
		// Each value is put as a string. If one key throws a JSONException, that key is skipped
		// and the rest are still added.
		JSONObjectProxy jp = new JSONObjectProxy();
		Set<String> keys = params.keySet();
		if (keys != null) {
			for (String key : keys) {
				try {
					jp.put(key, params.get(key));
				} catch (JSONException e) {
				}
			}
		}
		return jp.toString();
	}

	/**
	 * 对URL的参数和部分Path部分URLEnocde
	 * 
	 * @param url
	 * @return
	 */
	public static String getUrlencode(String url) {
		return Uri.encode(url,"utf-8");
	}

	/**
	 * 对URL的参数和部分Path部分URLdecode
	 * 
	 * @param url
	 * @return
	 */
	public static String getUrlDecode(String url) {

		return Uri.decode(url);
	}

	/**
	 * 拼装浏览器的url见 添加参数
	 * 
	 * @param url
	 * @return
	 */
	public static String addHtmlparameter(String url, String paramenName, String parameterValue) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}

		boolean first = true;
		StringBuffer sb = new StringBuffer();

		// Worked cases with name n and value v: "a" gives "a?n=v", "a?" gives "a?n=v", "a?x=1"
		// gives "a?x=1&n=v", and "a?x=1&" gives "a?x=1&n=v". Name and value are not encoded.
		if (!url.contains("?")) {
			first = true;
		} else {
			first = false;
		}

		sb.append(url);
		if (first) {
			// 补充参数
			if (!url.endsWith("?")) {
				sb.append("?");
			}
		} else {
			if (!url.endsWith("&") && !url.endsWith("?")) {
				sb.append("&");
			}
		}

		sb.append(paramenName).append("=").append(parameterValue);
		return sb.toString();
	}

	/**
	 * 将url中带参分别传入map key value
	 * 
	 * @return
	 */
	public static Map<String, String> getToParamsMap(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(url)) {
			// Pairs are split on commas, not &. "a=1, b=2" gives a→1 and b→2, with keys trimmed
			// but values not. A piece with no = is skipped, "a=1=2" keeps only 1, and a repeated
			// key keeps its last value.
			String[] da = url.split(",");// , 分割参数
			for (int i = 0; i < da.length; i++) {
				String[] pair = da[i].split("=");// 获取最终的值
				if (pair != null && pair.length >= 2) {
					params.put(pair[0].trim(), pair[1]);
				}
			}
		}
		return params;
	}

	/**
	 * 返回去掉参数后匹配的商品详情链接
	 * 
	 * @return
	 */
	private static String getJDSalesShareUrl(String url) {
		// The query is cut off before matching, and the anchored pattern must then cover the whole
		// rest of the string: digits followed by .html under /product/.
		url = url.trim();
		if (!TextUtils.isEmpty(url)) {
			if (url.contains("?")) {
				url = url.substring(0, url.indexOf("?"));
			}
			Pattern pattern = Pattern.compile("^(http|https):\\/\\/item.shop.example\\/product\\/[0-9]+.html$");
			Matcher matcher = pattern.matcher(url);
			if (matcher.find()) {
				return matcher.group(0);
			}
		}
		return null;
	}

	/**
	 * 根据商品详情的链接获取商品id
	 * 
	 * @return
	 */
	public static String getSkuIdByJdSalesUrl(String url) {
		String skuId = null;
		if (!TextUtils.isEmpty(url)) {
			String jdSalesUrl = getJDSalesShareUrl(url);
			if (!TextUtils.isEmpty(jdSalesUrl) && jdSalesUrl.endsWith(".html")) {
				skuId = jdSalesUrl.substring(jdSalesUrl.lastIndexOf("/") + 1).replace(".html", "");
				if (!TextUtils.isEmpty(skuId)) {
					return skuId;
				}
			}
		}

		return null;
	}
}
