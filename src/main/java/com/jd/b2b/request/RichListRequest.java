/*
 * Builds the body for a menu's content list: the fixed operate code "80" plus the menu id as a
 * JSON number.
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
public class RichListRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObjectProxy getjson(int menuId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(menuId)}, this, changeQuickRedirect, false, 7546, new Class[]{Integer.TYPE}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            // RichRequest sends this same operate code without a menuId.
            json.put("operate", "80");
            json.put("menuId", menuId);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }
}
