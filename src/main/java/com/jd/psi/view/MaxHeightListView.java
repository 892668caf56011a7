/*
 * ListView whose measured height is capped at the value passed to setMaxHeight, by replacing the
 * parent's height spec with an AT_MOST spec. A cap of zero or less leaves normal measuring.
 */
package com.jd.psi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 最大高度的Listview
 */

public class MaxHeightListView extends ListView {
    /**
     * Takes effect on the next measure pass; this setter does not request one itself.
     */
    public void setMaxHeight(int maxHeight) {
        maxListViewHeight = maxHeight;
    }

    /**
     * In pixels, as MeasureSpec uses; the default 0 means no cap.
     */
    private int maxListViewHeight;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = 0;
        if(maxListViewHeight > 0) {
            // The parent's own height limit is dropped here: a 600 cap under an exact 300 spec
            // still lets the list measure up to 600.
            expandSpec = MeasureSpec.makeMeasureSpec(
                    maxListViewHeight, MeasureSpec.AT_MOST);
        }else{
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
