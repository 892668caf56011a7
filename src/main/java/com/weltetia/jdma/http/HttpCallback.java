/*
 * Receives an upload's outcome: the response on success, or an HttpException wrapping the
 * failure's cause.
 */
package com.weltetia.jdma.http;

import com.weltetia.jdma.http.entity.HttpResponse;
import com.weltetia.jdma.http.exception.HttpException;

public interface HttpCallback {
    void onSuccess(HttpResponse response);

    void onFailure(HttpException exception);
}
