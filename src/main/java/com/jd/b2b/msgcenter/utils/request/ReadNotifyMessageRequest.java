/*
 * Builds a JSON body holding msgId and msgtype, both as strings, for a message-reading call; when
 * PatchProxy reports the call as supported, its result is returned instead.
 */
package com.jd.b2b.msgcenter.utils.request;

import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

/**
 * <br> description:消息阅读接口
 */

public class ReadNotifyMessageRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObjectProxy getjson(String msgId, String msgtype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgId, msgtype}, this, changeQuickRedirect, false, 7400, new Class[]{String.class, String.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            JSONObjectProxy proxy = (JSONObjectProxy) proxyResult.result;
            return proxy;
        } else {
            JSONObjectProxy jsonObjectProxy = new JSONObjectProxy();
            try {
                // A JSONException is printed and the object is returned with the fields put so
                // far, so this path always yields a non-null object.
                jsonObjectProxy.put("msgId", msgId);
                jsonObjectProxy.put("msgtype", msgtype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObjectProxy;
        }


    }

}
