/*
 * Callback receiving an ObservableScrollView's new x and y followed by its old x and y.
 */
package com.jd.b2b.component.view;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
