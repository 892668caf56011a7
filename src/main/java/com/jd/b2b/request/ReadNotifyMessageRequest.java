/*
 * Builds a parameter object holding a message id and a message type as the given strings; if a put
 * fails, the object is still returned.
 */
package com.jd.b2b.request;

import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;

public class ReadNotifyMessageRequest {
    public JSONObjectProxy getjson(String msgId, String msgtype) {
        JSONObjectProxy jsonParam = new JSONObjectProxy();
        try {
            jsonParam.put("msgId", msgId);
            jsonParam.put("msgtype", msgtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }
}
