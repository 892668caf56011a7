/*
 * Runs each added request on one of two pooled worker threads, turns the status code into either a
 * parsed result or an error, and posts the outcome to the main looper. add, the posted delivery
 * and cancelAll share the set of requests not yet delivered, each under a lock on that set. A
 * request leaves the set on the main thread just before delivery, so cancelAll reaches only
 * undelivered requests. A request cancelled before its delivery runs gets neither a response nor
 * an error.
 */
package com.jd.live.videoplayer.errors;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a worker thread through a RequestExecutor and hands each result to its listeners on the main thread.
 */
public class RequestQueue {
    private final RequestExecutor executor;
    /**
     * At most two requests execute at once; further ones wait in the pool's queue.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request2<?>> current = new HashSet<Request2<?>>();

    public RequestQueue(RequestExecutor executor) {
        this.executor = executor;
    }

    public <T> Request2<T> add(final Request2<T> request) {
        synchronized (current) {
            current.add(request);
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                VolleyError error = null;
                T result = null;
                try {
                    NetworkResponse response = executor.execute(request);
                    // Zero or below counts as no connection; any other code outside 200 to 299 is
                    // a server error. For example, 0 gives NoConnectionError, 404 gives
                    // ServerError and 204 is parsed.
                    if (response.statusCode <= 0) {
                        error = new NoConnectionError();
                    } else if (response.statusCode < 200 || response.statusCode > 299) {
                        error = new ServerError(response);
                    } else {
                        result = request.parseNetworkResponse(response);
                    }
                } catch (VolleyError e) {
                    error = e;
                } catch (Exception e) {
                    // Other exceptions, including those thrown by parseNetworkResponse, are
                    // wrapped so listeners always receive a VolleyError.
                    error = new VolleyError(e);
                }
                final VolleyError failure = error;
                final T answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (current) {
                            // The request is removed before the cancel check, so a cancelled
                            // request does not stay in the set.
                            current.remove(request);
                        }
                        if (request.isCanceled()) return;
                        if (failure != null) request.deliverError(failure);
                        else request.deliverResponse(answer);
                    }
                });
            }
        });
        return request;
    }

    public void cancelAll(Object tag) {
        synchronized (current) {
            for (Request2<?> request : current) {
                // A null tag matches nothing; matching uses the tag's equals.
                if (tag != null && tag.equals(request.getTag())) request.cancel();
            }
        }
    }
}
