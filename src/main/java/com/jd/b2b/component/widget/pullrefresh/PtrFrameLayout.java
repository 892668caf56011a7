/*
 * Adapts the pull-to-refresh library's layout to this package's handler interfaces. setPtrHandler
 * and addPtrUIHandler wrap each handler in a library handler that passes this layout in place of
 * the library's frame. The constructor installs this package's PtrIndicator, which the position
 * callback relies on when it casts. While a finger pulls, onPositionChange tells the
 * setOnMoveYOffset listener how far each move went, and dispatchTouchEvent tells it when the
 * finger lifts or the gesture is cancelled.
 */
package com.jd.b2b.component.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A layout that refreshes its content when pulled down: the pull-to-refresh library's layout, with
 * this app's handlers and a listener for the pull's moves.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    /** Told of each move of the pull while a finger is down, by how far it moved, and when the finger lets go. */
    public interface setOnMoveYOffset {
        void moveYOffset(float dy);

        void cancel();
    }

    /**
     * Null unless set; both callbacks are skipped while it is null.
     */
    private setOnMoveYOffset onMoveYOffset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Required because the UI handler wrapper casts the library's indicator to this package's
        // PtrIndicator; any other indicator type would make that cast fail.
        setPtrIndicator(new PtrIndicator());
    }

    public void setOnMoveYOffset(setOnMoveYOffset onMoveYOffset) {
        this.onMoveYOffset = onMoveYOffset;
    }

    /**
     * Each call replaces the library's handler, so only the latest handler is used.
     */
    public void setPtrHandler(final PtrHandler handler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // The frame the library passes in is this same layout; passing PtrFrameLayout.this
                // gives handlers this package's type.
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void addPtrUIHandler(final PtrUIHandler handler) {
        // Each added handler gets its own wrapper, so several UI handlers can follow the same
        // pull.
        super.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           in.srain.cube.views.ptr.indicator.PtrIndicator indicator) {
                handler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, (PtrIndicator) indicator);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent e) {
        int action = e.getActionMasked();
        // Called before the library handles the up or cancel event, and on every such event,
        // whether or not a pull took place.
        if (onMoveYOffset != null && (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
            onMoveYOffset.cancel();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onPositionChange(boolean isInTouching, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator indicator) {
        super.onPositionChange(isInTouching, status, indicator);
        if (onMoveYOffset != null && isInTouching) {
            // Current minus last header offset: positive while pulling further down and negative
            // while pushing back. Moves after the finger lifts are not reported because
            // isInTouching is then false.
            onMoveYOffset.moveYOffset(indicator.getCurrentPosY() - indicator.getLastPosY());
        }
    }
}
