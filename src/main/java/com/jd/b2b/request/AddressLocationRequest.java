/*
 * Builds a payload holding the stored "lon" and "lat" preference strings, read fresh from
 * PreferenceUtil on each call.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AddressLocationRequest {
	public static ChangeQuickRedirect changeQuickRedirect;

	public JSONObjectProxy getjson() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7486, new Class[0], JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		// Any exception is printed and the payload is returned anyway. If the first put fails it
		// holds neither key; if the second fails it holds only lon.
		try {
			param.put("lon", PreferenceUtil.getString("lon"));
			param.put("lat", PreferenceUtil.getString("lat"));
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}
}
