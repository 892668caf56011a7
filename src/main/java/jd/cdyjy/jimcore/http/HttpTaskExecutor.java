package jd.cdyjy.jimcore.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the chat's HTTP tasks, a few at a time.
 */
public class HttpTaskExecutor {
    private static final HttpTaskExecutor sInstance = new HttpTaskExecutor();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    public static HttpTaskExecutor getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
