package com.jd.b2b.component.view;

/**
 *
 * Any class which wants to receive scrollView events needs to implement this
 * interface.
 */
public interface HorizontalScrollViewListener {

	/**
	 * Called when the scroll view is scrolling.
	 *
	 * @param scrollView
	 * @param x       current horizontal scroll origin
	 * @param y       current vertical scroll origin
	 * @param oldx    previous horizontal scroll origin
	 * @param oldy    previous vertical scroll origin
	 */
	void onHorizontalScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);

}
