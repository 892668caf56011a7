/*
 * Counts down from a number of milliseconds with an Android CountDownTimer that ticks every 10 ms,
 * and rewrites its own text on each tick. start cancels any running timer before it begins. The
 * interval listener fires once at least interval ms have passed since its previous call. The end
 * listener fires when the timer finishes, or at once when start gets 0 or less. Leaving the window
 * cancels the timer.
 */
package com.jd.b2b.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as hh:mm:ss and counts it down; listeners hear each interval and the end.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private CountDownTimer timer;
    /**
     * The last value shown; getRemainTime reads it, and it is 0 after allShowZero.
     */
    private long remainTime;
    private long interval;
    /**
     * The remaining time at the last interval callback. Ticks measure against it rather than
     * counting ticks, because ticks do not arrive at exact times.
     */
    private long lastInterval;
    private OnCountdownEndListener endListener;
    private OnCountdownIntervalListener intervalListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    /**
     * interval is checked on every tick, so a change also applies to a countdown that is already
     * running; an interval of 0 or less turns the callback off.
     */
    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
    }

    /** Starts counting down from millis; a value of 0 or less shows zero and ends at once. */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            allShowZero();
            if (endListener != null) {
                endListener.onEnd(this);
            }
            return;
        }
        remainTime = millis;
        lastInterval = millis;
        show(millis);
        // A 10 ms tick keeps the hh:mm:ss text within a tick of each second boundary.
        timer = new CountDownTimer(millis, 10) {
            @Override
            public void onTick(long left) {
                remainTime = left;
                show(left);
                // Example: interval 1000 starting from 5000 ms. The first call comes at the first
                // tick whose left is 4000 or less, and lastInterval then moves to that exact left,
                // so the listener gets the real remaining time, not a rounded one.
                if (intervalListener != null && interval > 0 && lastInterval - left >= interval) {
                    lastInterval = left;
                    intervalListener.onInterval(CountdownView.this, left);
                }
            }

            @Override
            public void onFinish() {
                allShowZero();
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void allShowZero() {
        remainTime = 0;
        show(0);
    }

    public long getRemainTime() {
        return remainTime;
    }

    private void show(long millis) {
        // Whole seconds are cut off, so 59999 ms shows 00:00:59. Hours are not capped at 24:
        // 90000000 ms shows 25:00:00.
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so that it stops updating a view that is no longer on screen.
        stop();
    }
}
