package com.weltetia.jdma.http;

/** A callback that is also told when the request is over, whatever its outcome. */
public interface HttpErrorCallback extends HttpCallback {
    void onComplete();
}
