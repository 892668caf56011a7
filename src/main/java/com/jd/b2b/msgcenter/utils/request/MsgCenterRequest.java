/*
 * Builds the JSON body for the message-list call, holding page and pageSize as given; getjson
 * returns the PatchProxy result instead when the proxy reports the call as supported.
 */
package com.jd.b2b.msgcenter.utils.request;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

/**
 * <br> description:消息中心列表接口
 */

public class MsgCenterRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObjectProxy getjson(String page, String pageSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, pageSize}, this, changeQuickRedirect, false, 7399, new Class[]{String.class, String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            JSONObjectProxy proxy = (JSONObjectProxy) proxyResult.result;
            return proxy;
        } else {
            JSONObjectProxy jsonObjectProxy = new JSONObjectProxy();
            try {

                // Both values are stored as strings. If put throws JSONException, the trace is
                // printed and the object is returned with whatever was put before the failure.
                jsonObjectProxy.put("page", page);
                jsonObjectProxy.put("pageSize", pageSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObjectProxy;
        }


    }

}
