package de.tavendo.autobahn;

/** Stand-in for Autobahn's observer with empty callbacks to override (see WebSocket). */
public class WebSocketConnectionHandler implements WebSocket.WebSocketConnectionObserver {
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }
}
