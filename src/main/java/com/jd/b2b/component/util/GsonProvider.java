/*
 * Holds one lazily created GsonProvider with two pretty-printing Gson instances: one covers all
 * fields, and one handles only fields marked @Expose. The static helpers parse JSON with the plain
 * instance.
 */
package com.jd.b2b.component.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GsonProvider {
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation thread-safe.
     */
    private static class GsonProviderHolder {
        private static final GsonProvider instance = new GsonProvider();
    }
    private Gson mGson;
    private Gson mExposeGson;
    private Gson mDevConfigGson;

    private GsonProvider() {
        mGson = new GsonBuilder().setPrettyPrinting().create();
        mExposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
    }

    public static GsonProvider getInstance() {
        return GsonProviderHolder.instance;
    }

    public Gson getGson() {
        return mGson;
    }

    public Gson getExposeGson() {
        return mExposeGson;
    }

    public synchronized Gson getDevConfigGson() {
        return getExposeGson();
    }

    /**JsonArray -> List<T>
     * 易出错，慎用
     */
    public static <T> List<T> getDataArray(String data, Class<T> clazz) throws JSONException {
        List<T> list = new ArrayList<>();
        JSONArray array = new JSONArray(data);
        for (int i = 0; i < array.length(); i++) {
            // Each element is read back as JSON text with getString and parsed on its own, so one
            // bad element makes the whole call throw.
            list.add(getData(array.getString(i), clazz));
        }
        return list;
    }

    /**
     * json -> bean
     */
    public static <T> T getData(String json, Class<T> clazz) {
        return getInstance().getGson().fromJson(json,clazz);
    }

}
