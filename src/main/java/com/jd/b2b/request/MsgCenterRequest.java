/*
 * Builds a paging parameter object that stores page and pageSize as the given strings; if a put
 * fails, the object is still returned.
 */
package com.jd.b2b.request;

import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONException;

public class MsgCenterRequest {
    public JSONObjectProxy getjson(String page, String pageSize) {
        JSONObjectProxy jsonParam = new JSONObjectProxy();
        try {
            jsonParam.put("page", page);
            jsonParam.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }
}
