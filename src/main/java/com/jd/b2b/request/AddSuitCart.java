/*
 * Builds the request payload for adding a whole suit to the cart. getjson wraps the single sku
 * entry from getSkus, which holds one subSkus element per SkuList built by getSubSku, and puts the
 * promotion fields around it. Each method prints a JSONException and returns what it has built so
 * far.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.modle.SuitsProductBean;
import com.jd.b2b.modle.SuitsProductBean.SkuList;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSuitCart {
	public static ChangeQuickRedirect changeQuickRedirect;

	public JSONObjectProxy getjson(SuitsProductBean suitsProductbean) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{suitsProductbean}, this, changeQuickRedirect, false, 7483, new Class[]{SuitsProductBean.class}, JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			JSONArray jsonArray = new JSONArray();
			// The suit is sent as a single skus element, and that element is built before any
			// top-level key is put.
			jsonArray.put(getSkus(suitsProductbean, 1));
			param.put("promotionType", "10");
			param.put("promotionId", suitsProductbean.getPromotionId());
			param.put("action", "all");
			param.put("operate", "2");
			param.put("skus", jsonArray);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}

	/**
	 * The entry takes its id from the promotion id, its num from getAddCartNum, and type 5.
	 * getSkulist must not return null: the NullPointerException would fall outside the
	 * JSONException catch and escape.
	 */
	private JSONObject getSkus(SuitsProductBean suitsProductbean, int num) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{suitsProductbean, new Integer(num)}, this, changeQuickRedirect, false, 7484, new Class[]{SuitsProductBean.class, Integer.TYPE}, JSONObject.class);
		if (result.isSupported) {
			return (JSONObject) result.result;
		}
		JSONObject param = new JSONObject();
		List<SkuList> skuLists = suitsProductbean.getSkulist();
		try {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < skuLists.size(); i++) {
				jsonArray.put(getSubSku(skuLists.get(i)));
			}
			param.put("id", suitsProductbean.getPromotionId());
			param.put("num", suitsProductbean.getAddCartNum());
			param.put("type", 5);
			param.put("subSkus", jsonArray);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}

	/**
	 * The sku count is sent as a string, so 2 becomes "2", while getSkus puts its num without
	 * converting it.
	 */
	private JSONObject getSubSku(SkuList skuList) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{skuList}, this, changeQuickRedirect, false, 7485, new Class[]{SkuList.class}, JSONObject.class);
		if (result.isSupported) {
			return (JSONObject) result.result;
		}
		JSONObject param = new JSONObject();
		try {
			param.put("id", skuList.getSkuId());
			param.put("num", skuList.getSkuNum() + "");
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}
}
