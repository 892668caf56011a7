/*
 * Builds a submit payload from fifteen string arguments, each put under a key of the same name.
 * The identity fields and the full province, city, county and town address are always put, while
 * mobile, salesmanErp and salesmanErpSource are added only when non-empty. A JSONException is
 * printed and the payload built so far is returned.
 */
package com.jd.b2b.request;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class AuthCommitRequst {
	public static ChangeQuickRedirect changeQuickRedirect;

	public JSONObjectProxy getjson(String pin, String storeId, String bossName, String mobile, String provinceId, String provinceName, String cityId, String cityName, String countyId, String countyName, String townId, String townName, String addressDetail, String salesmanErp, String salesmanErpSource) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pin, storeId, bossName, mobile, provinceId, provinceName, cityId, cityName, countyId, countyName, townId, townName, addressDetail, salesmanErp, salesmanErpSource}, this, changeQuickRedirect, false, 7490, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy httpSetting = new JSONObjectProxy();
		try {
			httpSetting.put("pin", pin);
			httpSetting.put("storeId", storeId);
			httpSetting.put("bossName", bossName);
			// TextUtils.isEmpty is true for both null and "", so a missing mobile leaves the key
			// out entirely rather than sending an empty value.
			if (!TextUtils.isEmpty(mobile)) {
				httpSetting.put("mobile", mobile);
			}
			httpSetting.put("provinceId", provinceId);
			httpSetting.put("provinceName", provinceName);
			httpSetting.put("cityId", cityId);
			httpSetting.put("cityName", cityName);
			httpSetting.put("countyId", countyId);
			httpSetting.put("countyName", countyName);
			httpSetting.put("townId", townId);
			httpSetting.put("townName", townName);
			httpSetting.put("addressDetail", addressDetail);
			// The same rule applies to both salesman fields. Each is checked on its own, so one
			// may be present without the other.
			if (!TextUtils.isEmpty(salesmanErp)) {
				httpSetting.put("salesmanErp", salesmanErp);
			}
			if (!TextUtils.isEmpty(salesmanErpSource)) {
				httpSetting.put("salesmanErpSource", salesmanErpSource);
			}
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return httpSetting;
	}
}
