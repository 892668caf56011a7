/*
 * Error for timed-out requests, optionally wrapping the cause throwable.
 */
package com.jd.live.videoplayer.errors;

public class TimeoutError extends VolleyError {
	public TimeoutError() {
        super();
    }

    public TimeoutError(Throwable reason) {
        super(reason);
    }
}
