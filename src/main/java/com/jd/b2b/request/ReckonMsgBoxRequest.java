/*
 * Builds message box parameters from the message id in jumpData plus a fixed "bombBoxnum" of "1".
 */
package com.jd.b2b.request;

import com.jd.b2b.modle.JumpData;
import com.weltetia.common.utils.JSONObjectProxy;

public class ReckonMsgBoxRequest {
    public JSONObjectProxy getjson(JumpData jumpData) {
        JSONObjectProxy jsonParam = new JSONObjectProxy();
        try {
            jsonParam.put("msgId", jumpData.getMsgId());
            jsonParam.put("bombBoxnum", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParam;
    }
}
