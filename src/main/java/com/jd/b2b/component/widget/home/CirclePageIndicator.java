/*
 * Draws one dot for each page of a ViewPager's adapter and follows the shown page by listening to
 * that pager. setViewPager registers the view as a page-change listener and reads the current
 * page; after that, onPageSelected updates current and redraws. Measuring and drawing both read
 * the page count through count(), which is zero until a pager with an adapter is attached.
 */
package com.jd.b2b.component.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one a page; the dot of the page shown is filled red, the
 * others grey.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Reused by every draw; only its colour changes from dot to dot.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the filled dot, read from the pager when attached and updated on each page
     * selection.
     */
    private int current;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops its page changes from moving this view's dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        invalidate();
    }

    private int count() {
        // Zero while no pager or adapter is set, so the view measures zero wide and draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 12dp of width per dot. For example, 5 pages at density 2 ask for 120px wide and
        // 24px tall, and resolveSize caps both by the parent's specs.
        int height = (int) (12 * density);
        setMeasuredDimension(resolveSize((int) (count() * 12 * density), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // A single page gets no dot, so a one-page pager shows an empty row.
        if (count <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 12 * density;
        // Centres the dots: their centres are one step apart, so the first sits half of
        // step*(count-1) left of the middle. For example, width 120, step 24 and count 5 give
        // start 12, with dots at 12, 36, 60, 84 and 108.
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFE4393C : 0xFFCCCCCC);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
