/*
 * Callbacks a swipe view fires while dragging and once a flip completes.
 */
package com.jd.b2b.component.widget;

public interface IFlipListener {

	/**
	 * 在滑动的过程中调用
	 */
	public void onTouchMove();


	/**
	 * 滑动成功后需要进行的操作
	 */
	public void onFlipCompleted(int flip_type);
}
