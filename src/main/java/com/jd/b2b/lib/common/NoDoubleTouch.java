package com.jd.b2b.lib.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that lets through the touches of one press per second; a press that starts
 * sooner after the last one is dropped with all its moves, and so is not handled.
 */
public abstract class NoDoubleTouch implements View.OnTouchListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastDownTime = -MIN_INTERVAL;
    private boolean dropping;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = android.os.SystemClock.uptimeMillis();
            dropping = now - lastDownTime < MIN_INTERVAL;
            if (!dropping) {
                lastDownTime = now;
            }
        }
        return dropping || onNoDoubleTouch(v, event);
    }

    public abstract boolean onNoDoubleTouch(View v, MotionEvent event);
}
