/*
 * Supplies an empty JSON body for its request, unless a Robust patch replaces getjson's result.
 */
package com.jd.b2b.request;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HomePageRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObjectProxy getjson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7509, new Class[0], JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        // A new object is built on each call, so a caller may add keys without affecting other
        // callers.
        return new JSONObjectProxy();
    }
}
