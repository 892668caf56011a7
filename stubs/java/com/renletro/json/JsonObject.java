/* Replacement for com.renletro.json.JsonObject (the card-reader SDK's JSON object). */
package com.renletro.json;

import java.util.LinkedHashMap;

public class JsonObject extends LinkedHashMap<String, Object> {
    public JsonObject set(String key, Object value) {
        put(key, value);
        return this;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public Integer getInteger(String key) {
        Object value = get(key);
        if (value == null) return null;
        return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public String toJsonString() {
        return Json.toJsonString(this);
    }
}
