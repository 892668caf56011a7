/*
 * Decodes the body of an answer as UTF-8 text and hands it to the listener along with the request.
 * It overrides no getBody, so it sends whatever Request2 gives.
 */
package com.jd.live.videoplayer.toolbox;

import com.jd.live.videoplayer.errors.NetworkResponse;
import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.Response2;

/**
 * A request whose answer is the body as text.
 */
public class StringRequest extends Request2<String> {
    private final Listener<String> listener;

    public StringRequest(int method, String url, Listener<String> listener,
                         Response2.ErrorListener errorListener, ExtendedErrorListener extendedErrorListener) {
        super(method, url, errorListener, extendedErrorListener);
        this.listener = listener;
    }

    @Override
    protected String parseNetworkResponse(NetworkResponse response) throws Exception {
        // An empty body, as Volley returns for a failed connection, becomes an empty string rather
        // than an error.
        return new String(response.data, "UTF-8");
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) listener.onResponse(this, response);
    }
}
