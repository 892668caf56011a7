/*
 * Builds a payload whose only entry is operate, set to the caller's type string unchanged, so one
 * class serves whichever operate code the caller picks. Any exception is printed and the possibly
 * empty payload is returned.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CancelTypeRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObjectProxy getjson(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7492, new Class[]{String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy param = new JSONObjectProxy();
        try {
            param.put("operate", type);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return param;
    }
}
