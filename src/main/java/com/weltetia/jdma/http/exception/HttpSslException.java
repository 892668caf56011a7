package com.weltetia.jdma.http.exception;

/** The TLS setup failed (no algorithm, bad key management). */
public class HttpSslException extends HttpException {
    public HttpSslException(Throwable error) {
        super(error);
    }
}
