/*
 * Builds a JSON body whose only key is the operate code supplied by the caller.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class ProductAddressRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the builders with a fixed code, the caller chooses operate here; a JSONException is
     * logged and the empty body is returned.
     */
    public JSONObjectProxy getjson(String operate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 7540, new Class[]{String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", operate);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
