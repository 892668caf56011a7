package com.jd.live.videoplayer.errors;

/**
 * Listener types of a request's result.
 */
public class Response2 {
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
