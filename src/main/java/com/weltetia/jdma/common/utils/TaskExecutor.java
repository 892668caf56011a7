/*
 * Runs tasks one after another, in the order given, on a single background thread that every
 * caller shares through getInstance.
 */
package com.weltetia.jdma.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the reports sent at once. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * With one thread, a long task delays every task queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
