package com.jd.b2b.lib.common;

import android.view.View;

/**
 * A click listener that lets through one click per second; quicker repeats are dropped.
 */
public abstract class NoDoubleClick implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
