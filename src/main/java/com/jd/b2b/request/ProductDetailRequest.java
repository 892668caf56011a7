/*
 * Builds two single-key bodies for a product identified by sku id. getjson and getjsonNotic differ
 * only in how the key is spelled, "skuid" in the first and "skuId" in the second. A caller that
 * switches from one to the other changes the key the server receives.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class ProductDetailRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lowercase "skuid" key and no operate code; a JSONException is logged and the empty body
     * returned.
     */
    public JSONObjectProxy getjson(String skuid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skuid}, this, changeQuickRedirect, false, 7542, new Class[]{String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("skuid", skuid);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    /**
     * Same value under "skuId" with a capital I.
     */
    public JSONObjectProxy getjsonNotic(String skuid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skuid}, this, changeQuickRedirect, false, 7543, new Class[]{String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("skuId", skuid);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
