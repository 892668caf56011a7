package jd.cdyjy.jimcore.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the chat screens' database work, one task after another.
 */
public class DBTaskExecutor {
    private static final DBTaskExecutor sInstance = new DBTaskExecutor();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static DBTaskExecutor getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
