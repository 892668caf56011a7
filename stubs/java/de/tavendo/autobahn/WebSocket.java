package de.tavendo.autobahn;

import java.net.URI;

/**
 * Stand-in for the Autobahn WebSocket client (de.tavendo.autobahn), whose build that the app was
 * made with no registry serves: the members the app calls.
 */
public interface WebSocket {
    void connect(URI uri, WebSocketConnectionObserver observer) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);

    void sendBinaryMessage(byte[] payload);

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
