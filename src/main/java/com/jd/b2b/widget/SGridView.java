/*
 * Grid view that always measures itself at the full height of all its rows, so it shows every item
 * instead of scrolling inside a scrolling parent.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不带滚动的GridView，按全部内容的高度测量
 * 
 */
public class SGridView extends GridView {

	public boolean isOnMeasure;

	public SGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SGridView(Context context) {
		super(context);
	}

	public SGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a measure spec can carry, and AT_MOST with it
		// lets GridView take the height of all rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
