/*
 * Measures a ListView at the height of all its rows instead of the height its parent offers, so
 * the whole list is laid out at once.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在scrollview中解决嵌套listview滑动不流畅的问题
 * ClassName: SlistView <br/>
 */
public class SlistView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SlistView(Context context) {
        super(context);
    }

    public SlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2939, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The incoming height spec is replaced by AT_MOST 536870911 (Integer.MAX_VALUE >> 2, small
        // enough to leave the two mode bits clear), so ListView sizes itself to the sum of its
        // rows; the width spec is kept.
        int expandSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
