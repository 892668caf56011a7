/*
 * Writes a string map as the text of one JSON object.
 */
package com.weltetia.jdma.common.utils;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtil {
    public static String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
