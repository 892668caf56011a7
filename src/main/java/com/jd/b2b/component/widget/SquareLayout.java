/*
 * Forces a RelativeLayout to be as tall as it is wide. It takes the width its parent offers and
 * measures its children within a square of that size.
 */
package com.jd.b2b.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ClassName:SquareLayout <br/>
 * Description: 正方形layout<br/>
 */
@SuppressLint("NewApi")
public class SquareLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2940, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getDefaultSize with a default of 0 returns the spec's size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED, so an unbounded width gives a 0 by 0 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The height spec is replaced by the width spec. For example, width EXACTLY 300 and height
        // AT_MOST 500 both become EXACTLY 300, so the measured height equals the width.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
