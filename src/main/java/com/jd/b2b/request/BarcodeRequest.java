/*
 * Builds a payload for a scanned barcode: a fixed key constant, an empty value, and the caller's
 * data under barcode. Any exception is printed and the payload is returned as built so far.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BarcodeRequest {
	public static ChangeQuickRedirect changeQuickRedirect;

	public JSONObjectProxy getjson(String data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7491, new Class[]{String.class}, JSONObjectProxy.class);
		if (result.isSupported) {
			return (JSONObjectProxy) result.result;
		}
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			// The key and the empty value never change, so only barcode varies between calls.
			param.put("key", "game.couponpool.send.datail.1");
			param.put("value", "");
			param.put("barcode", data);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return param;
	}
}
