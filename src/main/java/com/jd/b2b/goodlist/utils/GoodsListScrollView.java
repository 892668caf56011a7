/*
 * A ScrollView that forwards every scroll change to an optional listener and also tells it when
 * the view has been scrolled exactly to the bottom of its last child. The four constructors only
 * pass through to ScrollView. A listener set through setScrollViewListener gets onScrollChanged
 * first and then onBottom when the bottom condition holds.
 */
package com.jd.b2b.goodlist.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class GoodsListScrollView extends ScrollView {
    public GoodsListScrollView(Context context) {
        super(context);
    }

    public GoodsListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsListScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface ScrollViewListener {
        void onBottom();

        void onScrollChanged(GoodsListScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }

    /**
     * Null means no listener, and both callbacks are then skipped.
     */
    public ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        View view = (View) getChildAt(getChildCount() - 1);
        int d = view.getBottom();
        // The distance still below the viewport is the child's bottom minus (visible height plus
        // scroll offset); for example, bottom 2000, height 800 and scrollY 1200 give 0.
        d -= (getHeight() + getScrollY());
        // Only an exact zero counts, so onBottom fires on each scroll event that lands at the
        // bottom, not once per arrival.
        if (d == 0) {
            if (scrollViewListener != null) {
                scrollViewListener.onBottom();
            }
        }
    }
}
