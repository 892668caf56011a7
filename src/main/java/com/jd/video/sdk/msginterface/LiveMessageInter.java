package com.jd.video.sdk.msginterface;

import org.json.JSONException;
import org.json.JSONObject;

import thirdparty.sdk.common.util.digest.Md5Util2;

/**
 * The live message channel of one viewer: signs in over the web socket (auth, answered by
 * auth_result with the "aid"), then joins the live room's group to get its messages. Messages to
 * the room name it in their body ("groupid") and the sender in "from" (with the md5 of the pin, so
 * that a page can skip its own comments).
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

    /** Signs the viewer in with a message of this type; the server answers with auth_result. */
    public void sendAuth(String clientVersion, String type) {
        send(message(type).put("pin", pin).put("nickname", nickname).put("appid", appid)
                .put("clientVersion", clientVersion));
    }

    public boolean isConnected() {
        return webSocketInter.isConnect();
    }

    /** Closes the channel; with silence the page hears nothing more from it. */
    public void disconnect(boolean silence) {
        webSocketInter.WebSockUnRegister(silence);
    }

    public void sendComment(String content) {
        sendCustomMessage("viewer_send_message", content);
    }

    public void sendThumbsUp(long count) {
        send(message("chat_message").put("body", body("thumbs_up").put("thumbs_up_num", count).json));
    }

    /** A message of the page's own type to the room. */
    public void sendCustomMessage(String type, String content) {
        send(message("chat_message").put("body", body(type).put("content", content).json));
    }

    private Message body(String type) {
        return new Message().put("type", type).put("groupid", groupId).put("nickName", nickname);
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
        return new Message().put("type", type).put("aid", authId).put("groupid", groupId)
                .put("from", new Message().put("pinmd5", Md5Util2.md5(pin)).put("nickName", nickname).json);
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
