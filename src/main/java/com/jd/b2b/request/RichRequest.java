/*
 * Builds a body holding only the fixed operate code "80", the same code that RichListRequest sends
 * together with a menu id.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取多个内容类型数据
 */
public class RichRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Takes no input and returns a new object on each call, so a caller adding keys does not
     * affect later requests.
     */
    public JSONObjectProxy getjson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7547, new Class[0], JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", "80");

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }


}
