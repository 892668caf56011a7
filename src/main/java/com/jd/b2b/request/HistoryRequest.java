package com.jd.b2b.request;

import com.weltetia.common.utils.JSONObjectProxy;

import org.json.JSONArray;

import java.util.List;

public class HistoryRequest {
    /**
     * The body of the browsing history list: the sku ids seen, newest first as kept. A null list
     * gives an empty one.
     */
    public JSONObjectProxy getjson(List<String> skuIds) {
        JSONObjectProxy jsonParam = new JSONObjectProxy();
        try {
            JSONArray ids = new JSONArray();
            if (skuIds != null) {
                for (String id : skuIds) {
                    ids.put(id);
                }
            }
            jsonParam.put("skuIds", ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParam;
    }
}
