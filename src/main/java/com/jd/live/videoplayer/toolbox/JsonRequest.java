/*
 * Sends an optional JSON object as the body of a request and reads the answer's UTF-8 body back as
 * a JSONObject. The executor in Volley reads getBody and getBodyContentType when it posts.
 * parseNetworkResponse makes the object that deliverResponse hands to the listener, together with
 * the request.
 */
package com.jd.live.videoplayer.toolbox;

import com.jd.live.videoplayer.errors.NetworkResponse;
import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.Response2;

import org.json.JSONObject;

/**
 * A request that posts a JSON object (when given) and answers with the JSON object of the body.
 */
public class JsonRequest extends Request2<JSONObject> {
    private final JSONObject params;
    private final Listener<JSONObject> listener;

    public JsonRequest(int method, String url, JSONObject params, Listener<JSONObject> listener,
                       Response2.ErrorListener errorListener, ExtendedErrorListener extendedErrorListener) {
        super(method, url, errorListener, extendedErrorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        // A null params gives a null body; a POST then opens the output stream but writes nothing
        // to it.
        return params == null ? null : params.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected JSONObject parseNetworkResponse(NetworkResponse response) throws Exception {
        // A body that is not a JSON object makes the constructor throw JSONException, which leaves
        // through the declared Exception. The empty body that Volley gives for a failed connection
        // is one such body.
        return new JSONObject(new String(response.data, "UTF-8"));
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // With no listener the parsed answer is dropped.
        if (listener != null) listener.onResponse(this, response);
    }
}
