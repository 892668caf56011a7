package com.jd.live.videoplayer.toolbox;

import com.jd.live.videoplayer.errors.Request2;

/**
 * Receives a request's parsed answer together with the request.
 */
public interface Listener<T> {
    void onResponse(Request2<T> r, T response);
}
