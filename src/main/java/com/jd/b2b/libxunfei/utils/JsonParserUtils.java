package com.jd.b2b.libxunfei.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of one dictation result of the speech service.
 */
public class JsonParserUtils {
    /** Joins the first candidate word of each word slot ("ws"/"cw"/"w"); "" when unreadable. */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
