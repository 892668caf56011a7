/*
 * Builds a payload with the single fixed entry operate "9" and takes no arguments, so every call
 * yields the same content. Any exception is printed and the possibly empty payload is returned.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CarNumRequest {
	public static ChangeQuickRedirect changeQuickRedirect;

	public JSONObjectProxy getjson() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7493, new Class[0], JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			param.put("operate", "9");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}
}
