package com.jd.b2b.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * wrap_content viewpager
 * 
 */
public class WrapContentHeightViewPager extends ViewPager {
	public static ChangeQuickRedirect changeQuickRedirect;//补丁注入

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2635, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
			return;
		}
		// Each child is measured with an unspecified height to get its natural height. The pager
		// is then fixed to the tallest child, ignoring the parent's height limit. Children of 120,
		// 200 and 80 px give exactly 200; no children give 0. Only pages currently attached count,
		// so the height can change as pages are added.
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int hh = child.getMeasuredHeight();
			if (hh > height) {
				height = hh;
			}
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Determines the height of this view
	 *
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @param view
	 *            the base view with already measured height
	 *
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec, View view) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec), view}, this, changeQuickRedirect, false, 2636, new Class[]{Integer.TYPE, View.class}, Integer.TYPE);
		if(proxyResult.isSupported){
			return ((Integer)proxyResult.result).intValue();
		}
		// EXACTLY returns the spec size. AT_MOST caps the view's height, so 300 with a 250 limit
		// gives 250. UNSPECIFIED returns the view's height as is. A null view gives 0 unless the
		// mode is EXACTLY.
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			if (view != null) {
				result = view.getMeasuredHeight();
			}
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

}
