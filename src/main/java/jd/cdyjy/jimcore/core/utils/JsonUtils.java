package jd.cdyjy.jimcore.core.utils;

import com.google.gson.Gson;

/**
 * JSON of the packets and of the models handed to the chat page.
 */
public class JsonUtils {
    private static final JsonUtils sInstance = new JsonUtils();
    private final Gson mGson = new Gson();

    public static JsonUtils getInstance() {
        return sInstance;
    }

    public String toJson(Object obj) {
        return mGson.toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return mGson.fromJson(json, cls);
    }
}
