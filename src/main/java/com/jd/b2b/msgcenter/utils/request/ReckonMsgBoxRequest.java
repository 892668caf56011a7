/*
 * Builds the JSON body for the one.reckonBombBoxMsg call that MsgCenterPresenter queues: a msgId
 * plus bombBoxnum fixed at "1". One overload takes the id from a JumpData, the other takes it as
 * an int. Each returns the PatchProxy result instead when the proxy reports the call as supported.
 */
package com.jd.b2b.msgcenter.utils.request;

import com.jd.b2b.component.businessmodel.JumpData;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReckonMsgBoxRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObjectProxy getjson(JumpData jumpData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpData}, this, changeQuickRedirect, false, 7401, new Class[]{JumpData.class}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            JSONObjectProxy proxy = (JSONObjectProxy) proxyResult.result;
            return proxy;
        } else {
            JSONObjectProxy jsonObjectProxy = new JSONObjectProxy();
            try {

                // The catch takes any Exception, so when jumpData is null, getMsgId throws here
                // and the method returns an object with no fields.
                jsonObjectProxy.put("msgId", jumpData.getMsgId());
                // bombBoxnum is the string "1" in both overloads.
                jsonObjectProxy.put("bombBoxnum", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObjectProxy;
        }


    }

    /**
     * Builds the same body from a bare id, for callers that hold no JumpData.
     */
    public JSONObjectProxy getjson(int msgId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(msgId)}, this, changeQuickRedirect, false, 7402, new Class[]{Integer.TYPE}, JSONObjectProxy.class);
        if (proxyResult.isSupported) {
            JSONObjectProxy proxy = (JSONObjectProxy) proxyResult.result;
            return proxy;
        } else {
            JSONObjectProxy jsonObjectProxy = new JSONObjectProxy();
            try {

                jsonObjectProxy.put("msgId", msgId);
                jsonObjectProxy.put("bombBoxnum", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObjectProxy;
        }


    }
}
