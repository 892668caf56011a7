/*
 * Makes a GridView report the height of all its rows by measuring with a near-unbounded AT_MOST
 * height. isOnMeasure is true from a measure pass until the following layout pass.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JDGridView extends GridView {
	public static ChangeQuickRedirect changeQuickRedirect;

	private boolean isOnMeasure = false;

	public JDGridView(Context context) {
		super(context);
	}

	public JDGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JDGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isOnMeasure() {
		return isOnMeasure;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2531, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// 设置大小
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		isOnMeasure = true;
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.proxy(new Object[]{changed, l, t, r, b}, this, changeQuickRedirect, false, 2532, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Cleared before super.onLayout, so isOnMeasure is already false while children are laid
		// out.
		isOnMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}

}
