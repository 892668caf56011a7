package com.renletro.reader;

/**
 * Decides whether a failed card reading is tried again; attempt counts from 1.
 */
public interface RetryPolicy {
    boolean shouldRetry(int attempt);
}
