/*
 * Marks an upload that failed on I/O or on a non-2xx status code.
 */
package com.weltetia.jdma.http.exception;

public class HttpNetworkException extends HttpException {
    public HttpNetworkException(Throwable error) {
        super(error);
    }
}
