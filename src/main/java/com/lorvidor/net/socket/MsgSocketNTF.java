package com.lorvidor.net.socket;

import com.lorvidor.entiy.MessageJumpData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message notice from the push server: its id and type, and the jump data to show.
 */
public class MsgSocketNTF extends SocketRsp {
    public final int cmd;

    public MsgSocketNTF(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public void parseBody(JSONObject jObj) throws JSONException {
        resultCode = jObj.optInt(KEY_RESULT, RESULT_OK);
        seqNo = jObj.optLong(KEY_SEQ);
        msgId = jObj.optString(KEY_MSG_ID);
        msgType = jObj.optInt(KEY_MSG_TYPE);
        JSONObject jump = jObj.optJSONObject("jumpData");
        if (jump != null) {
            jumpData = new MessageJumpData(jump);
            extra = jump.toString();
        }
    }
}
