package com.jd.live.videoplayer.errors;

/**
 * The server answered, but with an error status.
 */
@SuppressWarnings("serial")
public class ResponseError extends VolleyError {
    public ResponseError() {
        super();
    }

    public ResponseError(NetworkResponse response) {
        super(response);
    }
}
