package com.weltetia.common.ui;

/** Hears a JDScrollView scroll. */
public interface ScrollViewListener {
    void onScrollChanged(JDScrollView scrollView, int x, int y, int oldx, int oldy);
}
