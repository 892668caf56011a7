/*
 * RelativeLayout that measures itself and its children as a square whose side is the width it is
 * given.
 */
package com.jd.b2b.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *
 * 正方形相对布局，高度与宽度相同
 */

@SuppressLint("NewApi")
public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(width, height);
        int childWidthSize = getMeasuredWidth();
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The width goes in as an EXACTLY spec for both axes, so a 300 px wide slot yields a 300 ×
        // 300 square, whatever height the parent offered.
        super.onMeasure(childHeightMeasureSpec, childHeightMeasureSpec);
    }
}
