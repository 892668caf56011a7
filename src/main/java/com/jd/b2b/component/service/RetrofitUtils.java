/*
 * Wraps a JSON string in an OkHttp request body typed application/json.
 */
package com.jd.b2b.component.service;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtils {
    public static RequestBody getRequestBody(String jsonBody) {
        return RequestBody.create(MediaType.parse("application/json"), jsonBody);
    }
}
