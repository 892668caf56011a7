/*
 * Static pass-throughs to fastjson's JSON class: each method forwards its arguments unchanged and
 * returns fastjson's result, so serializer features, parse failures and null handling are exactly
 * fastjson's.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * The app's JSON entry point, over fastjson.
 */
public class JDJSON {

    public static String toJSONString(Object object, SerializerFeature... features) {
        return JSON.toJSONString(object, features);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type);
    }
}
