/*
 * Fills one HttpRequest step by step; build returns that same object, so later calls on the
 * builder still change it.
 */
package com.weltetia.jdma.http.entity.request;

import java.util.HashMap;

public class RequestBuilder {
    private final HttpRequest request = new HttpRequest();

    public RequestBuilder url(String url) {
        request.url = url;
        return this;
    }

    public RequestBuilder method(String method) {
        request.method = method;
        return this;
    }

    public RequestBuilder headers(HashMap<String, String> headers) {
        // Adds to any headers already set, so a key given twice keeps its last value.
        request.headers.putAll(headers);
        return this;
    }

    public RequestBuilder body(String body) {
        request.body = body;
        return this;
    }

    public HttpRequest build() {
        return request;
    }
}
