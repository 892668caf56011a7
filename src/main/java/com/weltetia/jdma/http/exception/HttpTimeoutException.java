/*
 * Marks an upload whose connect or read ran past the timeout.
 */
package com.weltetia.jdma.http.exception;

public class HttpTimeoutException extends HttpException {
    public HttpTimeoutException(Throwable error) {
        super(error);
    }
}
