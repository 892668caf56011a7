package de.tavendo.autobahn;

import java.net.URI;

/**
 * Stand-in for the Autobahn WebSocket client (de.tavendo.autobahn), whose build that the app was
 * made with (short member names a/b) no registry serves. Members as the app calls them:
 * a(uri, handler) connects, a() disconnects, b() tells whether it is connected, a(text) and
 * a(bytes) send.
 */
public interface WebSocket {
    void a(URI uri, WebSocketConnectionObserver observer) throws WebSocketException;

    void a();

    boolean b();

    void a(String payload);

    void a(byte[] payload);

    interface WebSocketConnectionObserver {
        enum WebSocketCloseNotification {
            NORMAL, CANNOT_CONNECT, CONNECTION_LOST, PROTOCOL_ERROR, INTERNAL_ERROR, SERVER_ERROR, RECONNECT
        }

        void onOpen();

        void onClose(WebSocketCloseNotification code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
