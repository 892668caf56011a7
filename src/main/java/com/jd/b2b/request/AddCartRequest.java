/*
 * Builds add-to-cart request payloads. Both overloads put operate "2" and a skus array holding one
 * {id, num} object per product code, and differ only in where each num comes from. A JSONException
 * is printed and the partly built payload is still returned.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCartRequest {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Every sku gets the same count as a string: for codes ["a","b"] and num 3 the array is
	 * [{"id":"a","num":"3"},{"id":"b","num":"3"}]. An empty list gives an empty skus array.
	 */
	public JSONObjectProxy getjson(ArrayList<String> productcode, int num) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{productcode, new Integer(num)}, this, changeQuickRedirect, false, 7481, new Class[]{ArrayList.class, Integer.TYPE}, JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			param.put("operate", "2");
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < productcode.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", productcode.get(i));
				jsonObject.put("num", num + "");
				jsonArray.put(jsonObject);
			}
			param.put("skus", jsonArray);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}

	/**
	 * Counts are paired by index, so num needs at least productcode.size() entries. A shorter list
	 * throws IndexOutOfBoundsException, which the JSONException catch does not handle.
	 */
	public JSONObjectProxy getjson(ArrayList<String> productcode, ArrayList<String> num) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{productcode, num}, this, changeQuickRedirect, false, 7482, new Class[]{ArrayList.class, ArrayList.class}, JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			param.put("operate", "2");
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < productcode.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", productcode.get(i));
				jsonObject.put("num", num.get(i));
				jsonArray.put(jsonObject);
			}
			param.put("skus", jsonArray);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}
}
