package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The app's JSON object, over fastjson's.
 */
public class JDJSONObject extends JSONObject {

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /** The object the text holds; null for empty text. */
    public static JDJSONObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JDJSONObject(object.getInnerMap());
    }
}
