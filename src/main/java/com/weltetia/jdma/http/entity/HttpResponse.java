/*
 * Holds the status code and the UTF-8 body text of an answer; HttpSender builds one only for 2xx
 * codes.
 */
package com.weltetia.jdma.http.entity;

public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
