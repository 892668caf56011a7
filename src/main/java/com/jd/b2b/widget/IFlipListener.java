package com.jd.b2b.widget;

/**
 * 这个是用来响应续翻操作的接口类.
 */
public interface IFlipListener {

	/**
	 * 本次续翻完成后会被调用，pageChange代表页面的改变数量，
	 * 0代表当前页面还是原来那一页，1代表页面改变兑1，-1代表前一页，
	 * 同理推倒+2,-2.
	 */
    public void onFlipCompleted(int pageChange);

}
