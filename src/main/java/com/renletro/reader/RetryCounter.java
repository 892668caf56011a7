/*
 * Counts attempts toward a limit, with both methods synchronized on the instance.
 */
package com.renletro.reader;

public class RetryCounter {
    int count;
    int limit;

    final ReaderManagerService service;

    RetryCounter(ReaderManagerService service, int start, int limit) {
        this.service = service;
        count = start;
        this.limit = limit;
    }

    synchronized void increment() {
        count++;
    }

    /**
     * Returns true only at exact equality; for example, start 0 and limit 3 is reached after three
     * increments.
     */
    synchronized boolean isLimitReached() {
        return count == limit;
    }
}
