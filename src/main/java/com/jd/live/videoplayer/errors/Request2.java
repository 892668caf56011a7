/*
 * Base of a queued request: its method and url are fixed at construction, its tag can be set
 * later, and it has a cancel flag. Subclasses turn a NetworkResponse into T and deliver it, while
 * deliverError passes errors to both listeners, either of which may be absent.
 */
package com.jd.live.videoplayer.errors;

import com.jd.live.videoplayer.toolbox.ExtendedErrorListener;

/**
 * One HTTP request of the live player's queue: method (0 GET, 1 POST), url, tag, and the listeners of its result.
 */
public abstract class Request2<T> {
    private final int method;
    private final String url;
    private Object tag;
    /**
     * volatile, so a cancel on one thread is seen by another that checks isCanceled. This class
     * only sets and reads the flag.
     */
    private volatile boolean canceled;
    private final Response2.ErrorListener errorListener;
    private final ExtendedErrorListener extendedErrorListener;

    protected Request2(int method, String url, Response2.ErrorListener errorListener, ExtendedErrorListener extendedErrorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
        this.extendedErrorListener = extendedErrorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public Request2<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The body sent with a POST, or null. */
    public byte[] getBody() {
        // No body by default; subclasses override this to send one.
        return null;
    }

    public String getBodyContentType() {
        // Form-url-encoded UTF-8 by default; override it together with getBody when sending
        // another format.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    protected abstract T parseNetworkResponse(NetworkResponse response) throws Exception;

    protected abstract void deliverResponse(T response);

    /**
     * Each listener is skipped when null. The plain listener gets only the error, while the
     * extended one also gets the request, so a single extended listener can serve many requests.
     */
    public void deliverError(VolleyError error) {
        if (errorListener != null) errorListener.onErrorResponse(error);
        if (extendedErrorListener != null) extendedErrorListener.onErrorResponse(this, error);
    }
}
