/*
 * Builds the body for a delete request: the fixed operate code "302", a sku id and a saleOrdTm
 * value, as a plain JSONObject rather than a JSONObjectProxy.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ProductDelRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callers receive org.json.JSONObject; any exception from put is logged and the body built so
     * far is returned.
     */
    public JSONObject getjson(String skuId, String saleOrdTm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skuId, saleOrdTm}, this, changeQuickRedirect, false, 7541, new Class[]{String.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("operate", "302");
            json.put("skuId", skuId);
            json.put("saleOrdTm", saleOrdTm);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
