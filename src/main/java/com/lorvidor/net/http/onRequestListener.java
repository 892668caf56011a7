package com.lorvidor.net.http;

/**
 * Result of a push HTTP request: the response body, or a failure. The client reports through
 * onSuccess/onFailure; listeners written with onResponse/onError get the same calls.
 */
public interface onRequestListener {
    default void onSuccess(String response) {
        onResponse(response);
    }

    default void onFailure() {
        onError();
    }

    default void onResponse(String response) {
    }

    default void onError() {
    }
}
