/*
 * A GridView that reports the full height of all its rows when measured, instead of a height
 * bounded by the parent. isOnMeasure is set while measuring and cleared when layout starts, so
 * other code can tell which of the two passes is under way.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 解决GridView无法在ScrollView中测量高度的问题
 */
public class MyGridView  extends GridView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * True from an onMeasure call until the next onLayout call.
     */
    public boolean isOnMeasure;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2752, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        isOnMeasure = true;
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted down to fit the
        // remaining bits; AT_MOST with this huge bound lets GridView sum the heights of every row.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 2753, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cleared before the super call, so layout of the children sees the flag as false.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
