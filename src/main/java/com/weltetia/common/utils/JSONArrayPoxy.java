/*
 * Extends org.json's JSONArray so that objects and arrays read by index come back as
 * JSONObjectProxy or JSONArrayPoxy and are written back into their slot. Later reads then return
 * that same proxy, and edits made through it show in this array. The OrNull readers turn a missing
 * index, JSON null or a wrong type into null rather than an exception.
 */
package com.weltetia.common.utils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A JSONArray whose objects and arrays come back as proxies, with null-giving readers. */
public class JSONArrayPoxy extends JSONArray {

    public JSONArrayPoxy() {
        super();
    }

    /** Copies the values of the given array. */
    public JSONArrayPoxy(JSONArray array) {
        // The copy is shallow: nested values are the source's own objects until a read wraps them.
        // A null source gives an empty array.
        super();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                put(array.opt(i));
            }
        }
    }

    public JSONArrayPoxy(Collection collection) {
        super(collection);
    }

    public JSONArrayPoxy(String json) throws JSONException {
        super(json);
    }

    /** The object at the index, as a proxy; the proxy replaces it so that changes stay. */
    @Override
    public JSONObjectProxy getJSONObject(int index) throws JSONException {
        // get throws for an index out of range, and that exception propagates.
        Object value = get(index);
        if (value instanceof JSONObjectProxy) {
            return (JSONObjectProxy) value;
        }
        if (value instanceof JSONObject) {
            JSONObjectProxy proxy = new JSONObjectProxy((JSONObject) value);
            // The proxy is a copy, so without replacing the slot, edits through it would not reach
            // this array and each call would make a new copy.
            put(index, proxy);
            return proxy;
        }
        throw new JSONException("Value at " + index + " is not a JSONObject");
    }

    @Override
    public JSONObjectProxy optJSONObject(int index) {
        // Out of range, JSON null and non-object values all come back as null.
        try {
            return getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONArrayPoxy getJSONArray(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JSONArrayPoxy) {
            return (JSONArrayPoxy) value;
        }
        if (value instanceof JSONArray) {
            JSONArrayPoxy proxy = new JSONArrayPoxy((JSONArray) value);
            put(index, proxy);
            return proxy;
        }
        throw new JSONException("Value at " + index + " is not a JSONArray");
    }

    public JSONObjectProxy getJSONObjectOrNull(int index) {
        return optJSONObject(index);
    }

    public JSONArrayPoxy getJSONArrayOrNull(int index) {
        try {
            return getJSONArray(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStringOrNull(int index) {
        // isNull is true for an index out of range or JSONObject.NULL; other values are turned
        // into text, so the number 5 gives "5".
        return isNull(index) ? null : optString(index);
    }

    public Integer getIntOrNull(int index) {
        try {
            // getInt converts numeric text such as "12" and truncates 1.9 to 1; non-numeric text
            // throws and gives null.
            return isNull(index) ? null : getInt(index);
        } catch (JSONException e) {
            return null;
        }
    }
}
