package com.lorvidor.entiy;

import org.json.JSONObject;

/**
 * The jump part of a pushed message: what the notification shows and what it opens.
 */
public class MessageJumpData {
    public int msgId;
    public int type;
    public String title;
    public String content;

    public MessageJumpData(JSONObject json) {
        msgId = json.optInt("msgId");
        type = json.optInt("type");
        title = json.optString("title");
        content = json.optString("content");
    }
}
