/*
 * Runs one background thread with a HandlerEventH5 on its looper, kept in static fields so the
 * whole process shares it. init creates and starts it once, and the send and post methods queue
 * work on it. clear stops the thread so that a later init can build a new one.
 */
package jd.cdyjy.jimcore.ics.bridgejs;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * js回调sdk 工作线程
 */
public class HandlerThreadJsCallNative extends HandlerThread {

    private static HandlerThreadJsCallNative inst = null;

    private static HandlerEventH5 handler = null;

    public static final String TAG = HandlerThreadJsCallNative.class.getSimpleName();
    
    public HandlerThreadJsCallNative() {
        super(TAG, Process.THREAD_PRIORITY_DEFAULT);
        
        LogUtils.d(TAG, "HandlerThreadJsCallNative: >>>");
    }

    public static void init() {

        LogUtils.d(TAG, "init: >>>");

        if (inst == null) {
            inst = new HandlerThreadJsCallNative();
            // The thread must be started before getLooper, which waits until the thread has
            // created its looper.
            inst.start();

            handler = new HandlerEventH5(inst.getLooper());
        }
        LogUtils.d(TAG, "init: <<<");
    }

    public static void send(Message message) {

        LogUtils.d(TAG, "send: >>>");
        
        // Requires init first: before init or after clear, handler is null and this throws
        // NullPointerException, as do the other queueing methods.
        handler.sendMessage(message);

        LogUtils.d(TAG, "send: <<<");
    }

    public static void sendDelay(Message message, int ms) {

        LogUtils.d(TAG, "sendDelay: >>>");
        
        handler.sendMessageDelayed(message, ms);

        LogUtils.d(TAG, "sendDelay: <<<");
    }

    public static void post(Runnable runnable) {

        LogUtils.d(TAG, "post: >>>");
        
        handler.post(runnable);

        LogUtils.d(TAG, "post: <<<");
    }

    public static void postDelay(Runnable runnable, int ms) {

        LogUtils.d(TAG, "postDelay: >>>");
        
        handler.postDelayed(runnable, ms);

        LogUtils.d(TAG, "postDelay: <<<");
    }

    public static void clear() {

        LogUtils.d(TAG, "clear: >>>");
        
        if (inst != null) {
            // quit discards messages and runnables still pending, delayed ones included.
            inst.quit();
            inst = null;
            handler = null;
        }

        if (handler != null) {
            handler = null;
        }

        LogUtils.d(TAG, "clear: <<<");
    }
}
