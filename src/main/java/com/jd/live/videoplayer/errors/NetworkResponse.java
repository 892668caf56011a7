/*
 * Holds one HTTP answer's status code, raw body bytes and headers, which Request2 subclasses parse
 * in parseNetworkResponse. The array and map are stored as given.
 */
package com.jd.live.videoplayer.errors;

import java.util.Map;

/**
 * Status, body and headers of one HTTP answer.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
