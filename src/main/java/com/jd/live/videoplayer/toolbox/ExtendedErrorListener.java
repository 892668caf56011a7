package com.jd.live.videoplayer.toolbox;

import com.jd.live.videoplayer.errors.Request2;
import com.jd.live.videoplayer.errors.VolleyError;

/**
 * Receives a request's failure together with the request.
 */
public interface ExtendedErrorListener {
    void onErrorResponse(Request2<?> r, VolleyError error);
}
