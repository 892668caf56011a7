package com.weltetia.jdma.http.exception;

/** A failed upload; getError() is the cause. */
public class HttpException extends Exception {
    public HttpException(Throwable error) {
        super(error);
    }

    public Throwable getError() {
        return getCause();
    }
}
