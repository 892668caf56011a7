package com.jd.video.sdk.msginterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live message channel of one viewer: signs in over the web socket (auth, answered by
 * auth_result with the "aid"), then joins the live room's group to get its messages.
 */
public class LiveMessageInter {
    private final WebSocketInter webSocketInter = new WebSocketInter();
    private final String pin;
    private final String nickname;
    private final String appid;
    private String groupId;
    private String authId;

    public LiveMessageInter(String pin, String nickname, String a2, String appid, String clientVersion, MsgCallback callback) {
        this.pin = pin;
        this.nickname = nickname;
        this.appid = appid;
        webSocketInter.WebSockRegister(a2, pin, appid, clientVersion, callback);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    /** Signs the viewer in; the server answers with auth_result. */
    public void sendAuthInfo(String clientVersion, String netType) {
        send(message("auth").put("pin", pin).put("nickname", nickname).put("appid", appid)
                .put("clientVersion", clientVersion).put("netType", netType));
    }

    public void joinLiveStream() {
        send(message("join_group"));
    }

    /** Leaves the room's group and closes the channel. */
    public void leaveLiveStream() {
        send(message("leave_group"));
        webSocketInter.WebSockUnRegister(true);
    }

    private Message message(String type) {
        return new Message().put("type", type).put("aid", authId).put("groupid", groupId);
    }

    private void send(Message message) {
        webSocketInter.WebSocksendTxtMsg(message.json.toString());
    }

    /** A JSON message built without checked exceptions; null values are left out. */
    private static class Message {
        final JSONObject json = new JSONObject();

        Message put(String key, Object value) {
            try {
                json.putOpt(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }
    }
}
