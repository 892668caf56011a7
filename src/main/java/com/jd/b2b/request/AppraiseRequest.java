/*
 * Builds order appraisal payloads. getjson sends an order id with operate "501", and sumitjson
 * sends the same id with operate "502" plus the answers map, which getMapjson turns into a JSON
 * object. Both print a JSONException and return the payload as built so far.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppraiseRequest {
	public static ChangeQuickRedirect changeQuickRedirect;

	public JSONObjectProxy getjson(String order) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 7487, new Class[]{String.class}, JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			param.put("orderId", order);
			param.put("operate", "501");
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}

	public JSONObjectProxy sumitjson(String order, HashMap<String, String> map) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{order, map}, this, changeQuickRedirect, false, 7488, new Class[]{String.class, HashMap.class}, JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			param.put("orderId", order);
			param.put("operate", "502");
			// answers carries the map's JSON text as a string value rather than a nested object,
			// so {"q1":"a"} is sent as the string "{\"q1\":\"a\"}".
			param.put("answers", getMapjson(map).toString());
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}

	/**
	 * A null key or value becomes "". A null key therefore shares the "" slot with an empty-string
	 * key, and whichever entry the iteration reaches last wins. A null map throws inside the try,
	 * so the method returns an empty object.
	 */
	public static JSONObject getMapjson(HashMap<String, String> sou) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sou}, null, changeQuickRedirect, true, 7489, new Class[]{HashMap.class}, JSONObject.class);
		if (result.isSupported) {
			return (JSONObject) result.result;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : sou.entrySet()) {
				Object key = entry.getKey();
				Object value = entry.getValue();
				String k = "";
				if (key != null) {
					k = key.toString();
				}
				String valueStr = "";
				if (value != null) {
					valueStr = value.toString();
				}
				jsonObject.put(k, valueStr);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return jsonObject;
	}
}
