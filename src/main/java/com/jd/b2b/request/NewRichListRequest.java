/*
 * Builds the request body for a paged content list from a type, a page and a page size, all passed
 * through as the given strings.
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
public class NewRichListRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a fresh body on each call; if a put throws, the error is logged and the body is
     * returned with only the keys set before it.
     */
    public JSONObjectProxy getjson(String type, String page, String pagesize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, page, pagesize}, this, changeQuickRedirect, false, 7519, new Class[]{String.class, String.class, String.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("type", type);
            json.put("page", page);
            json.put("pagesize", pagesize);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }
}
