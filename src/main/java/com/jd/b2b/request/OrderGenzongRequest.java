/*
 * Builds a JSON body holding the fixed operate code "73" and the given order id.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderGenzongRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new object on each call; a failed put is logged and the partial body returned,
     * never null.
     */
    public JSONObjectProxy getjson(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 7521, new Class[]{String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", "73");
            json.put("orderId", orderId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
