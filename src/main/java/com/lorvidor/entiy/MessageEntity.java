/*
 * Turns a push message JSON object into flat fields. It reads code from the top level, title and
 * success from data, and msgId and content from data.jumpData, whose whole JSON text is also kept
 * as jumpData. Missing or JSON-null keys become empty strings, 0 or false.
 */
package com.lorvidor.entiy;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息实体类
 */

public class MessageEntity implements Serializable {

    private String code;
    private String title;
    private String jumpData;
    private boolean success;
    private Integer msgId;
    private String content;

    public MessageEntity(JSONObject object) {
        // A JSONException, such as data or jumpData not being an object or msgId not being an int,
        // is only printed; fields parsed before it keep their values and the rest stay null.
        try {

            if (object != null) {
                setCode(object.isNull("code") ? "" : object.getString("code"));
                if (!object.isNull("data")) {
                    JSONObject join = object.getJSONObject("data");
                    if (join != null) {
                        setTitle(join.isNull("title") ? "" : join.getString("title"));
                        if (!join.isNull("jumpData")) {
                            // Example: jumpData {"msgId":5} gives jumpData text {"msgId":5}, msgId
                            // 5 and an empty content.
                            JSONObject join1 = join.getJSONObject("jumpData");
                            if (join1 != null) {
                                setJumpData(join1.toString());
                                setMsgId(join1.isNull("msgId") ? 0 : join1.getInt("msgId"));
                                setContent(join1.isNull("content") ? "" : join1.getString("content"));
                            }
                        }
                        // success is false when the key is absent or holds JSON null.
                        setSuccess(!join.isNull("success") && join.getBoolean("success"));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public String getJumpData() {
        return jumpData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    /**
     * Never returns null: a msgId left unset, including after a parse failure, reads as 0.
     */
    public Integer getMsgId() {
        return msgId == null ? 0 : msgId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

}
