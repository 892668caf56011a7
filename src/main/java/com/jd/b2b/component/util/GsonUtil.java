package com.jd.b2b.component.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns beans into JSON text and back with one shared Gson; text that does not parse gives null.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GsonToBean(json, cls);
    }

    public static <T> T gsonToBean(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
