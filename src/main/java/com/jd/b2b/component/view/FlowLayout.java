/*
 * Arranges visible children in rows from left to right and starts a new row whenever the next
 * child, widened by leftMargin and rightMargin and heightened by topMargin and bottomMargin, would
 * pass the available width. onMeasure and onLayout apply the same wrap test, onMeasure against its
 * spec's width and onLayout against the measured width, and each row is as tall as its tallest
 * child. Only onMeasure reads maxlines, where it limits the reported height. The margins start at
 * 0, and only leftMargin has a setter.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlowLayout extends ViewGroup {
	public static ChangeQuickRedirect changeQuickRedirect;

	private int leftMargin = 0;
	private int rightMargin = 0;
	private int topMargin = 0;
	private int bottomMargin = 0;
	private int maxlines = 0;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置viewgroup中子view的左间距
	 *
	 * @param leftMargin
	 */
	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	/**
	 * 最多显示几行
	 *
	 * @param maxlines
	 */
	public void setMaxlines(int maxlines) {
		this.maxlines = maxlines;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2528, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// measureMaxWidth grows with the first row and is pinned to maxWidth once any wrap
		// happens; measureRealWidth and measureRealHeight track the row being filled, and
		// measureMaxHeight sums the rows already closed.
		int measureMaxWidth = 0;
		int measureMaxHeight = 0;
		int childState = 0;
		int measureRealWidth = 0;
		int measureRealHeight = 0;
		int lines = 0;

		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth() + leftMargin + rightMargin;
			int h = child.getMeasuredHeight() + topMargin + bottomMargin;
			// With maxlines N, measuring stops at the wrap that would start row N+1.
			// maxlines 0 means no limit.
			if (maxlines != 0 && lines == maxlines - 1 && measureRealWidth + w > maxWidth) {
				break;
			}
			// Example with maxWidth 300 and padded children 120 wide: widths run 120, 240, then
			// 360 > 300, so the third child opens row two with measureRealWidth 120, and the first
			// row's height moves into measureMaxHeight.
			if (measureRealWidth + w > maxWidth) {
				measureMaxHeight += measureRealHeight;
				lines++;
				measureMaxWidth = maxWidth;
				measureRealWidth = w;
				measureRealHeight = h;
			} else {
				measureMaxWidth += w;
				measureRealWidth += w;
				measureRealHeight = Math.max(measureRealHeight, h);
			}
			childState = combineMeasuredStates(childState, child.getMeasuredState());
		}


		// The open row's height is added here because no wrap ever closed it.
		int maxHeight = Math.max(measureMaxHeight + measureRealHeight, getSuggestedMinimumHeight());
		int measureWidth = Math.max(measureMaxWidth, getSuggestedMinimumWidth());
		setMeasuredDimension(resolveSizeAndState(measureWidth, widthMeasureSpec, childState),
				resolveSizeAndState(maxHeight, heightMeasureSpec, childState));
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.proxy(new Object[]{changed, l, t, r, b}, this, changeQuickRedirect, false, 2529, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Wraps against the width onMeasure settled on; childTop is the running bottom of the
		// current row and rowTop its top.
		int maxWidth = getMeasuredWidth();
		int childTop = 0;
		int rowTop = 0;
		int childLeft = 0;
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int height = child.getMeasuredHeight() + topMargin;
			int childHeight = height + bottomMargin;
			int width = child.getMeasuredWidth() + leftMargin + rightMargin;
			if (childLeft + width > maxWidth) {
				// childTop is the bottom of the current row. A wrap starts the next row at that
				// bottom.
				rowTop = childTop;
				childTop = rowTop + childHeight;
				childLeft = width;
			} else {
				childLeft += width;
				// childTop keeps the tallest bottom seen in the row, so a child placed after a
				// taller one in the same row gets its bottom edge at that taller height.
				childTop = Math.max(rowTop + childHeight, childTop);
			}
			int cTop = rowTop;
			// The slot is inset by the margins: a child 100 wide with leftMargin and rightMargin
			// of 10 is the first in its row at childLeft 120, so it spans x from 10 to 110.
			child.layout(childLeft - width + leftMargin, cTop + topMargin, childLeft - rightMargin, childTop - bottomMargin);
		}
	}

	/**
	 * Only the children present now get the listener, which receives the tapped child; children
	 * added later get none.
	 */
	public void setOnItemClickListener(OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2530, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(listener);
		}
	}
}
