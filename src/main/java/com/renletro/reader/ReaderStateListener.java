package com.renletro.reader;

/**
 * Hears a reader's progress: onState with the connection state (0 idle, 3 connected, 4 ready),
 * onStateChanged with the reading's steps (10 card opened, 11 to 16 the exchange with the decode
 * server, 16 done).
 */
public interface ReaderStateListener {
    void onState(int state);

    void onStateChanged(int step);
}
