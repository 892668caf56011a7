package com.jd.b2b.lib.common;

import android.view.View;

/**
 * A click listener that lets through one click per second, for actions that must not run twice
 * from one tap.
 */
public abstract class OnceClick extends NoDoubleClick {

    @Override
    public void onNoDoubleClick(View v) {
        onOnceClick(v);
    }

    public abstract void onOnceClick(View v);
}
