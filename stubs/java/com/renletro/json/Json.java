/* Replacement for com.renletro.json.Json (the card-reader SDK's JSON codec), handing on to org.json. */
package com.renletro.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.Map;

public class Json {
    public static JsonArray parseArray(String text) {
        return (JsonArray) parse(text);
    }

    /** A JsonObject, JsonArray, String, Number, Boolean or null. */
    public static Object parse(String text) {
        try {
            return fromOrg(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String toJsonString(Object value) {
        return toOrg(value).toString();
    }

    static Object fromOrg(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject source = (JSONObject) value;
            JsonObject object = new JsonObject();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.set(key, fromOrg(source.get(key)));
            }
            return object;
        }
        if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            JsonArray array = new JsonArray();
            for (int i = 0; i < source.length(); i++) {
                array.add(fromOrg(source.get(i)));
            }
            return array;
        }
        return value == JSONObject.NULL ? null : value;
    }

    static Object toOrg(Object value) {
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Object entry : ((Map) value).entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    object.put(String.valueOf(e.getKey()), toOrg(e.getValue()));
                }
                return object;
            }
            if (value instanceof Iterable) {
                JSONArray array = new JSONArray();
                for (Object item : (Iterable) value) {
                    array.put(toOrg(item));
                }
                return array;
            }
            return value == null ? JSONObject.NULL : value;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
