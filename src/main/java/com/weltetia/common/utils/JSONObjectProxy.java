/*
 * A JSONObject whose named objects and arrays are read back as proxies that replace the stored
 * value, so repeated reads give the same proxy and its edits stay in this object. Each typed
 * OrNull reader checks isNull first, then lets the JSONObject getter convert the value, and turns
 * any JSONException into null. The overloads with a default build on those readers and return the
 * default wherever they would give null.
 */
package com.weltetia.common.utils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose nested objects and arrays come back as proxies, with readers that give
 * null instead of throwing when a key is missing or of another type.
 */
public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy() {
        super();
    }

    /** Copies the pairs of the given object. */
    public JSONObjectProxy(JSONObject json) {
        // Copies key by key with shallow values; a null source leaves the object empty.
        super();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    super.put(key, json.opt(key));
                } catch (JSONException e) {
                    // a key read back from a JSONObject is always valid
                }
            }
        }
    }

    public JSONObjectProxy(Map map) {
        super(map);
    }

    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }

    /** The object under the key, as a proxy; the proxy replaces it so that changes stay. */
    @Override
    public JSONObjectProxy getJSONObject(String name) throws JSONException {
        // get throws for a missing key; JSON null is JSONObject.NULL, not a JSONObject, so it
        // reaches the exception below.
        Object value = get(name);
        if (value instanceof JSONObjectProxy) {
            return (JSONObjectProxy) value;
        }
        if (value instanceof JSONObject) {
            JSONObjectProxy proxy = new JSONObjectProxy((JSONObject) value);
            // Writing the proxy back makes the next call return it at once, and keeps edits made
            // through it in this object's text form.
            super.put(name, proxy);
            return proxy;
        }
        throw new JSONException("Value at " + name + " is not a JSONObject");
    }

    @Override
    public JSONObjectProxy optJSONObject(String name) {
        try {
            // The has check avoids an exception for a missing key; a present value of the wrong
            // type still ends in null through the catch.
            return has(name) ? getJSONObject(name) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONArrayPoxy getJSONArray(String name) throws JSONException {
        Object value = get(name);
        if (value instanceof JSONArrayPoxy) {
            return (JSONArrayPoxy) value;
        }
        if (value instanceof JSONArray) {
            JSONArrayPoxy proxy = new JSONArrayPoxy((JSONArray) value);
            super.put(name, proxy);
            return proxy;
        }
        throw new JSONException("Value at " + name + " is not a JSONArray");
    }

    @Override
    public JSONArrayPoxy optJSONArray(String name) {
        try {
            return has(name) ? getJSONArray(name) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObjectProxy getJSONObjectOrNull(String name) {
        // isNull is true for a missing key or JSONObject.NULL; the opt call then handles a wrong
        // type.
        return isNull(name) ? null : optJSONObject(name);
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        return isNull(name) ? null : optJSONArray(name);
    }

    public String getStringOrNull(String name) {
        // Non-string values come back as text, for example true gives "true".
        return isNull(name) ? null : optString(name);
    }

    public Integer getIntOrNull(String name) {
        try {
            // getInt converts numeric text such as "12" and truncates 3.7 to 3; text like "abc"
            // throws and gives null.
            return isNull(name) ? null : getInt(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Long getLongOrNull(String name) {
        try {
            return isNull(name) ? null : getLong(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Double getDoubleOrNull(String name) {
        try {
            return isNull(name) ? null : getDouble(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Boolean getBooleanOrNull(String name) {
        try {
            // Accepts a boolean or the text "true" or "false" in any case; anything else gives
            // null.
            return isNull(name) ? null : getBoolean(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStringOrNull(String name, String defaultValue) {
        // The default covers a missing key, JSON null and an unconvertible value, so for
        // {"n":"abc"} getIntOrNull("n", 0) gives 0; a null default acts like the one-argument
        // form.
        String value = getStringOrNull(name);
        return value == null ? defaultValue : value;
    }

    public Integer getIntOrNull(String name, Integer defaultValue) {
        Integer value = getIntOrNull(name);
        return value == null ? defaultValue : value;
    }

    public Long getLongOrNull(String name, Long defaultValue) {
        Long value = getLongOrNull(name);
        return value == null ? defaultValue : value;
    }

    public Double getDoubleOrNull(String name, Double defaultValue) {
        Double value = getDoubleOrNull(name);
        return value == null ? defaultValue : value;
    }

    public Boolean getBooleanOrNull(String name, Boolean defaultValue) {
        Boolean value = getBooleanOrNull(name);
        return value == null ? defaultValue : value;
    }
}
