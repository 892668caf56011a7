package com.jd.b2b.task;

import android.os.Handler;
import android.os.Looper;

/** Counts seconds down on the main thread: onCounting each second, then onCountDownOver. */
public class CountDownTask {
    private final CountDownCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    private final Runnable tick = new Runnable() {
        public void run() {
            remaining--;
            if (remaining <= 0) {
                callBack.onCountDownOver();
            } else {
                callBack.onCounting(remaining);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface CountDownCallBack {
        void onCounting(int remaining);

        void onCountDownOver();
    }

    public CountDownTask(CountDownCallBack callBack) {
        this.callBack = callBack;
    }

    /** Starts counting from the given seconds, dropping a count already running. */
    public void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        callBack.onCounting(remaining);
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
