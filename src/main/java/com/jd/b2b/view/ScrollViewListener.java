/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.jd.b2b.view;
import com.jd.b2b.component.view.ObservableScrollView;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
