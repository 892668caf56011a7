package jd.cdyjy.jimcore.ics.utils;

import com.google.gson.Gson;

/**
 * The chat's shared Gson.
 */
public class GsonFactory {
    private static final GsonFactory sInstance = new GsonFactory();
    private final Gson mGson = new Gson();

    public static GsonFactory getInstance() {
        return sInstance;
    }

    public String toJson(Object obj) {
        return mGson.toJson(obj);
    }

    public String toJson(Object obj, java.lang.reflect.Type type) {
        return mGson.toJson(obj, type);
    }

    public <T> T formJson(String json, java.lang.reflect.Type type) {
        try {
            return mGson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** The object that json holds, or null when json is not of that form. */
    public <T> T formJson(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
