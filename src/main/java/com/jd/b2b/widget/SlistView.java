/*
 * ListView that, placed inside a scroll view, measures itself tall enough to show every row
 * instead of scrolling on its own.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *
 * 当listview写在scrollview中，可以让listview全部展开显示出来
 */
//解决scrollview中嵌套listview的问题
    public class SlistView extends ListView {
        public SlistView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public SlistView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SlistView(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MAX_VALUE >> 2 is 536870911, small enough to fit the size bits of a measure
            // spec; under AT_MOST the ListView adds up its rows' heights, so it reports the full
            // height of all items.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
