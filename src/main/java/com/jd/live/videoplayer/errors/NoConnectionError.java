/*
 * NetworkError for a failed connection, optionally carrying the underlying cause.
 */
package com.jd.live.videoplayer.errors;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
