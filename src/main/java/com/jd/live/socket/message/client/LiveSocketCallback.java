package com.jd.live.socket.message.client;

import org.json.JSONObject;

import de.tavendo.autobahn.WebSocketConnection;

/** What a live room page hears from its LiveMessageClient: connected, each message, closed. */
public abstract class LiveSocketCallback {
    public void onConnected(WebSocketConnection webSocketConnection) {
    }

    public void onMessage(JSONObject payload) {
    }

    /** code: 1 can't connect, 2 lost, 0 closed normally. */
    public void onClose(int code, String reason) {
    }
}
