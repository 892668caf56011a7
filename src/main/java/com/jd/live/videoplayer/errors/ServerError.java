/*
 * ResponseError for server failures, built with or without the response.
 */
package com.jd.live.videoplayer.errors;

public class ServerError extends ResponseError {
	
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
