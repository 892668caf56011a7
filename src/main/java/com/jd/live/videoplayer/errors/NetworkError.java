/*
 * Network-level failure error, built empty or wrapping its underlying cause.
 */
package com.jd.live.videoplayer.errors;

@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
