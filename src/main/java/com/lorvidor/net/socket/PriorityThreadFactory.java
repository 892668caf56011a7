/*
 * Thread factory that names each thread with a prefix and a running counter, and sets an Android
 * thread priority when the thread starts running.
 */
package com.lorvidor.net.socket;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可以更改线程的优先级的线程工厂类。
 *
 */
public class PriorityThreadFactory implements ThreadFactory {
    /** 默认优先级 */
    public static final int DEFAULT_PRIORITY = 3;

    private final int priority;
    private final String threadNamePrefix;
    /**
     * Starts at 0, so the first thread is named PriorityThreadFactory-<prefix>-0.
     */
    private final AtomicInteger threadCounter = new AtomicInteger();

    /**
     * 构造方法
     *
     * @param threadNamePrefix 线程名称的前缀
     */
    public PriorityThreadFactory(String threadNamePrefix){
        this.threadNamePrefix = threadNamePrefix;
        priority = DEFAULT_PRIORITY;
    }

    /**
     * 构造方法
     *
     * @param threadNamePrefix 线程名称的前缀
     * @param priority 优先级
     */
    public PriorityThreadFactory(String threadNamePrefix, int priority){
        this.threadNamePrefix = threadNamePrefix;
        this.priority = priority;
    }

    /**
     * 创建一个线程
     *
     * @param runnable
     * @return 返回一个已更改了优先级的Thread对象
     */
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "PriorityThreadFactory-" + threadNamePrefix + "-" + threadCounter.getAndIncrement()){
            @Override
            public void run() {
                // Applied inside run, on the new thread itself, because Process.setThreadPriority
                // affects the calling thread. The value is a Linux nice level, where larger
                // numbers mean lower priority.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
