package com.jd.psi.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltetia.common.utils.HttpGroup;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads the inventory server's answers: {"code":..,"data":{"success":..,"resultCode":..,
 * "message":..,"detail":..}}. The default key is data.detail. Times come as milliseconds.
 */
public class HttpHelper {
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class,
            (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong())).create();

    /** The whole answer as the given type. */
    public static <T> T parseOriginalData(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** data.detail of the answer as the given type, or null when the answer has none. */
    public static <T> T parseDataWithDefaultKey(HttpGroup.HttpResponse response, Type type) {
        JsonElement root = new JsonParser().parse(response.getString());
        JsonElement data = root.isJsonObject() ? root.getAsJsonObject().get("data") : null;
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        JsonObject dataObj = data.getAsJsonObject();
        return dataObj.has("detail") ? GSON.<T>fromJson(dataObj.get("detail"), type) : null;
    }
}
