/*
 * Builds the JSON body for cancelling one order: the order id, the fixed operate code "76" and the
 * cancel type.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderCancelRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys are put in order, so if one put throws, the returned body holds only the keys before
     * it; the error is logged, not rethrown.
     */
    public JSONObjectProxy getjson(String orderid, String cancelType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderid, cancelType}, this, changeQuickRedirect, false, 7520, new Class[]{String.class, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("orderId", orderid);
            json.put("operate", "76");
            json.put("cancelType", cancelType);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }
}
