/*
 * Lays every adapter item out side by side and scrolls by shifting that layout rather than
 * scrolling the view. reset() creates a child for each item whenever the adapter is set or its
 * data changes. onMeasure gives each child its natural width, and onLayout places the children
 * from -scrollOffset and records the total width. The gesture detector turns drags into
 * scrollOffset changes, clamped by that width, and turns taps into item clicks. dispatchTouchEvent
 * offers each event to the custom listener before the detector sees it.
 */
package com.jd.b2b.component.widget.home;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right that the finger scrolls sideways. Each item is as wide as
 * it measures; a tap calls the OnItemClickListener with the item's position. The custom touch
 * listener sees every touch first (and may consume it), e.g. to open a "view more" page when the
 * list is dragged past its end.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the content is shifted left, kept between 0 and contentWidth minus the view's width.
     */
    private int scrollOffset;
    /**
     * Sum of all children's widths, recomputed in each layout pass and used to clamp scrolling.
     */
    private int contentWidth;
    private OnTouchListener customTouchListener;
    private final GestureDetector gestures;
    /**
     * Any change or invalidation of the data rebuilds all children from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report scrolls and
                // taps for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which advances the content.
                // For example, offset 50, distance 30, content 800 and width 300 give a limit of
                // 500 and a new offset of 80. When the content fits the view, the limit is 0 and
                // nothing scrolls.
                scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, Math.max(0, contentWidth - getWidth())));
                // Scrolling works through relayout: onLayout places the children at the new
                // offset.
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children are laid out already shifted, so their edges are in view
                    // coordinates and compare directly with the touch x. The child index equals
                    // the adapter position because reset adds one child per item, in order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setOnCustomTouchListener(OnTouchListener listener) {
        customTouchListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left edge; data changes that arrive through the observer
        // keep the current offset.
        scrollOffset = 0;
        reset();
    }

    private void reset() {
        removeAllViewsInLayout();
        if (adapter != null) {
            // Every item gets a view up front, with no recycled view passed in, so the cost grows
            // with the item count.
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // An item without params fills the height and takes its own width.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout does not request a layout for each child; a single requestLayout
                // follows the loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getLastVisiblePosition() {
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            // Counts children whose left edge lies before the view's right edge, including those
            // scrolled off to the left. The result is the last child that starts on screen, or -1
            // when there are no children.
            if (getChildAt(i).getLeft() < getWidth()) {
                last = i;
            }
        }
        return last;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children get unlimited width, so each measures its natural width, and at most the
            // parent's height (unlimited when the parent's height is unspecified).
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Takes the full width offered and is as tall as the tallest child.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first child starts scrollOffset pixels left of the view's edge.
        int left = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // left ends at the total width minus scrollOffset, so adding the offset back gives the
        // full content width.
        contentWidth = left + scrollOffset;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A listener that returns true consumes the event before scrolling, taps or children see
        // it.
        if (customTouchListener != null && customTouchListener.onTouch(this, ev)) {
            return true;
        }
        // Because onDown returns true, the detector claims each down event, so
        // super.dispatchTouchEvent runs only for events the detector does not handle.
        return gestures.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
