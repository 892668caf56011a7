package com.jd.b2b.component.businessmodel;

import org.json.JSONObject;

/**
 * The message and jump data of the component layer: com.jd.b2b.modle.JumpData and the message
 * box's picture type and expiry, so it can go where the older one is taken.
 */
public class JumpData extends com.jd.b2b.modle.JumpData {
    /** How the message box shows its picture: 0 a header picture, 1 one with a clickable area. */
    private int picType;
    /** 1 once the message's offer has run out. */
    private int isExpired;
    /** 1 when the message was opened from the message box. */
    private int isMsgbox;

    public JumpData(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            picType = jsonObject.optInt("picType", 0);
            isExpired = jsonObject.optInt("isExpired", 0);
            isMsgbox = jsonObject.optInt("isMsgbox", 0);
        }
    }

    public JumpData() {
        super();
    }

    public int getPicType() {
        return picType;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public int getIsMsgbox() {
        return isMsgbox;
    }
}
