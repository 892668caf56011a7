package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Stand-in for Autobahn's connection (see WebSocket): the WebSocket work is handed to okhttp3,
 * and the observer hears on the main thread, as with Autobahn.
 */
public class WebSocketConnection implements WebSocket {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private okhttp3.WebSocket socket;
    private volatile boolean connected;

    @Override
    public void connect(URI uri, final WebSocketConnectionObserver observer) throws WebSocketException {
        if (socket != null) {
            throw new WebSocketException("already connected");
        }
        String url = uri.toString().replaceFirst("^ws", "http");
        socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                connected = true;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, final String text) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, final ByteString bytes) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onBinaryMessage(bytes.toByteArray());
                    }
                });
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, final String reason) {
                closed(observer, WebSocketConnectionObserver.WebSocketCloseNotification.NORMAL, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                closed(observer, connected ? WebSocketConnectionObserver.WebSocketCloseNotification.CONNECTION_LOST
                        : WebSocketConnectionObserver.WebSocketCloseNotification.CANNOT_CONNECT, String.valueOf(t.getMessage()));
            }
        });
    }

    private void closed(final WebSocketConnectionObserver observer,
                        final WebSocketConnectionObserver.WebSocketCloseNotification code, final String reason) {
        connected = false;
        socket = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                observer.onClose(code, reason);
            }
        });
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            socket.close(1000, "bye");
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        if (socket != null) {
            socket.send(payload);
        }
    }

    @Override
    public void sendBinaryMessage(byte[] payload) {
        if (socket != null) {
            socket.send(ByteString.of(payload));
        }
    }
}
