/*
 * Builds the heartbeat packet sent over the socket: the constructor fixes seq, cmd and time, the
 * SocketDP setters supply the device and version fields, and toBytes writes them all as JSON, adds
 * the signature from getSign and ends the text with the shared eofMarker.
 */
package com.lorvidor.entiy;

import com.lorvidor.utils.LogUtils;
import com.lorvidor.utils.Md5Util;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 心跳
 *
 */

public class AliveSocketDP extends SocketDP {
    /**
     *
     */
    private static final long serialVersionUID = 2654407044556087922L;

    public AliveSocketDP(long seq, int cmd, long time) {
        this.seq = seq;
        this.cmd = cmd;
        this.time = time;

    }

    /**
     * Any exception while building the JSON or encoding UTF-8 is caught and logged, and the method
     * then returns null instead of throwing, so callers must check the result before writing it.
     */
    @Override
    public byte[] toBytes() {
        byte[] data = null;
        JSONObject object = new JSONObject();
        try {
            object.put("cmd", cmd);
            object.put("seq", seq);
            object.put("time", time);
            object.put("devicetoken", deviceToken);
            object.put("version", version);
            object.put("plateform", platform);
            object.put("clientversion", clientVersion);
            object.put("sign", getSign());
            StringBuilder dataStringBuilder = new StringBuilder(
                    object.toString());
            // Marks where this packet ends in the stream, using the terminator shared by every
            // SocketDP subclass.
            dataStringBuilder.append(eofMarker);
            data = dataStringBuilder.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtils.logError("getData()", e.toString());
        }

        return data;
    }

    /**
     * Signs only devicetoken, time and clientversion, not cmd or seq; the TreeMap holds them in
     * key order clientversion, devicetoken, time, and the method returns the sign_key entry of the
     * map that Md5Util.signParams builds.
     */
    @Override
    public String getSign() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("devicetoken", deviceToken);
        map.put("time", String.valueOf(time));
        map.put("clientversion", clientVersion);
        return Md5Util.signParams(map, "YOUR_SIGN_SECRET").get("sign_key");
    }

}
