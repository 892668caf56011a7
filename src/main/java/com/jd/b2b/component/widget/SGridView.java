/*
 * Makes a GridView measure at the height of all its rows rather than at the height its parent
 * offers, so the whole grid is laid out at once.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * GridView
 */
public class SGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isOnMeasure = false;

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
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2930, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        @SuppressWarnings("deprecation")
        int expandSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
