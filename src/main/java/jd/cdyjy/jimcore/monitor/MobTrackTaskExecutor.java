/*
 * Runs background tasks on one shared, lazily built fixed-size pool reached through getInstance.
 * The pool is created on the first execute; if handing a task to it throws, the pool reference is
 * dropped so the next call builds a new one, and that task runs on a plain new thread.
 * clearInstance shuts the pool down and forgets the singleton.
 */
package jd.cdyjy.jimcore.monitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class MobTrackTaskExecutor {


    private static volatile MobTrackTaskExecutor sInstance;
    /**
     * Read only when the pool is built, so changes after the first execute have no effect; on a
     * 4-core device it is 8.
     */
    public static int FIX_THREAD_POOL_COUNT = Runtime.getRuntime().availableProcessors() * 2;
    private volatile ExecutorService mExecThreadTool;

    final ThreadFactory threadFactory = new WorkerThreadFactory("HttpTaskRunner");

    private MobTrackTaskExecutor() {

    }

    public static MobTrackTaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (MobTrackTaskExecutor.class) {
                if (sInstance == null) {
                    sInstance = new MobTrackTaskExecutor();
                }
            }
        }
        return sInstance;
    }

    public void clearInstance() {
        if (mExecThreadTool != null)
            mExecThreadTool.shutdown();
        mExecThreadTool = null;
        sInstance = null;
    }

    public void execute(Runnable r) {
        if (r == null)
            throw new NullPointerException();
        if (mExecThreadTool == null) {
            synchronized (MobTrackTaskExecutor.class) {
                if (mExecThreadTool == null) {
                    mExecThreadTool = Executors.newFixedThreadPool(FIX_THREAD_POOL_COUNT, this.threadFactory);
                }
            }
        }
        // 线程池不可用时退回到单独线程执行
        try {
            mExecThreadTool.execute(r);
        } catch (Throwable t) {
            // Dropping the reference makes the next execute create a new pool; errors from the
            // fallback thread are ignored.
            mExecThreadTool = null;
            try {
                new Thread(r).start();
            } catch (Throwable ignored) {
            }
        }
    }

    public class WorkerThreadFactory implements ThreadFactory {

        private int count = 0;
        private String prefix = "";

        public WorkerThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public synchronized Thread newThread(Runnable r) {
            // count++ runs under the method's lock, so names go HttpTaskRunner-0, HttpTaskRunner-1
            // and so on.
            return new Thread(r, prefix + "-" + count++);
        }
    }


}
