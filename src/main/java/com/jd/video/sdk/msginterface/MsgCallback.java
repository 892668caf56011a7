package com.jd.video.sdk.msginterface;

import org.json.JSONObject;

import de.tavendo.autobahn.WebSocket;

/**
 * What the live message channel tells the page: connected, a message, closed (with WebSocketInter's
 * close code: 1 can't connect, 2 lost, 3 protocol, 4 internal, 5 server error, 6 reconnect).
 */
public abstract class MsgCallback {
    public void onConnected(WebSocket websocket) {
    }

    public void onMessage(JSONObject payload) {
    }

    public void onClose(int code, String reason) {
    }
}
