package com.jd.live.socket.message.client;

import android.content.Context;
import android.net.Uri;

import com.weltetia.common.config.Configuration;
import com.weltetia.common.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;
import thirdparty.sdk.common.util.digest.Md5Util2;

/**
 * One viewer's channel to a live room's message server, on the "message_host" of the "live"
 * settings (else the app's server). Every message names the room ("groupid" in its body) and the
 * sender ("from", with the md5 of the pin so that a page can skip its own comments). The server
 * answers auth with auth_result and its "aid", which the page hands back through setAid.
 */
public class LiveMessageClient {
    private final WebSocketConnection connection = new WebSocketConnection();
    private final String pin;
    private final String nickname;
    private final String authInfo;
    private final String appId;
    private final String clientVersion;
    private final LiveSocketCallback callback;
    private final String source;
    private String roomId = "";
    private String aid = "";
    private boolean silenced;

    public LiveMessageClient(String pin, String nickname, String authInfo, String appId, String clientVersion,
            LiveSocketCallback callback, String source) {
        this.pin = pin == null ? "" : pin;
        this.nickname = nickname;
        this.authInfo = authInfo;
        this.appId = appId;
        this.clientVersion = clientVersion;
        this.callback = callback;
        this.source = source;
    }

    /** Connects to the room's channel. */
    public void joinRoom(String roomId) {
        this.roomId = roomId == null ? "" : roomId;
        String host = MyApplication.getInstance().getSharedPreferences("live", Context.MODE_PRIVATE)
                .getString("message_host", Configuration.TUAN_URL);
        try {
            connection.a(java.net.URI.create("ws://" + host + "/live/room?roomId=" + Uri.encode(this.roomId)
                    + "&pin=" + Uri.encode(pin)), new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    if (!silenced) {
                        callback.onConnected(connection);
                    }
                }

                @Override
                public void onTextMessage(String payload) {
                    try {
                        if (!silenced) {
                            callback.onMessage(new JSONObject(payload));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClose(WebSocketCloseNotification code, String reason) {
                    if (!silenced) {
                        callback.onClose(code == WebSocketCloseNotification.CANNOT_CONNECT ? 1
                            : code == WebSocketCloseNotification.CONNECTION_LOST ? 2 : 0, reason);
                    }
                }
            });
        } catch (WebSocketException | IllegalArgumentException e) {
            callback.onClose(1, String.valueOf(e.getMessage()));
        }
    }

    public boolean isConnected() {
        return connection.b();
    }

    /** Closes the channel; with forGood the page hears nothing more from it. */
    public void disconnect(boolean forGood) {
        silenced = forGood;
        connection.a();
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void sendAuth(String version, String type) {
        JSONObject auth = message(type, null);
        put(auth, "pin", pin);
        put(auth, "nickName", nickname);
        put(auth, "authInfo", authInfo);
        put(auth, "appId", appId);
        put(auth, "clientVersion", version == null ? clientVersion : version);
        put(auth, "source", source);
        send(auth);
    }

    /** Asks for the room's messages, after auth_result. */
    public void subscribe() {
        send(message(MessageConstants.MessageType.SUBSCRIBE, null));
    }

    public void sendComment(String content) {
        sendCustomMessage(MessageConstants.MessageType.COMMENT, content);
    }

    public void sendThumbsUp(long count) {
        JSONObject body = body(MessageConstants.MessageType.THUMBS_UP);
        put(body, "thumbs_up_num", count);
        send(message(MessageConstants.MessageType.THUMBS_UP, body));
    }

    /** A message of the page's own type to the room. */
    public void sendCustomMessage(String type, String content) {
        JSONObject body = body(type);
        put(body, "content", content);
        send(message("chat_message", body));
    }

    private JSONObject body(String type) {
        JSONObject body = new JSONObject();
        put(body, "type", type);
        put(body, "groupid", roomId);
        put(body, "nickName", nickname);
        return body;
    }

    private JSONObject message(String type, JSONObject body) {
        JSONObject message = new JSONObject();
        JSONObject from = new JSONObject();
        put(from, "pinmd5", Md5Util2.md5(pin));
        put(from, "nickName", nickname);
        put(message, "type", type);
        put(message, "aid", aid);
        put(message, "from", from);
        put(message, "body", body);
        return message;
    }

    private void send(JSONObject message) {
        connection.a(message.toString());
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException ignored) {
        }
    }
}
