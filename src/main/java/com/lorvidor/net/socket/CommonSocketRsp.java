package com.lorvidor.net.socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a request packet (login, keep alive): its result code.
 */
public class CommonSocketRsp extends SocketRsp {
    @Override
    public void parseBody(JSONObject jObj) throws JSONException {
        resultCode = jObj.optInt(KEY_RESULT, resultCode);
        seqNo = jObj.optLong(KEY_SEQ, seqNo);
    }
}
