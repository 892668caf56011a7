package de.tavendo.autobahn;

/** Stand-in for Autobahn's connection error (see WebSocket). */
public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
