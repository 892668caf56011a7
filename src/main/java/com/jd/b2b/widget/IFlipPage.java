package com.jd.b2b.widget;

import android.view.View;

/**
 * 提供给翻页组件使用的翻页接口
 */
public interface IFlipPage {

	/**
	 * 判断该页是否可以翻向底部，如果可以的话，返回true.
	 * @return true/false
	 */
    boolean isFlipToBottom();

	/**
	 * 判断该页是否可以翻向其顶部，如果可以的话，返回true.
	 * @return true/false
	 */
    boolean isFlipToTop();

	/**
	 * 最后将一个view传出去，以便能够绑定此事件，并且翻页。
	 */
	View getRootView();

}
