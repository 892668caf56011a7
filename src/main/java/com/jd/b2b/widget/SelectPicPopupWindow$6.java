/*
 * Touch listener on the popup's root view that dismisses the popup when a finger lifts above the
 * top of one child view, so that area acts as outside the panel.
 */
package com.jd.b2b.widget;

import android.view.MotionEvent;
import android.view.View;

class SelectPicPopupWindow$6 implements View.OnTouchListener {
    final SelectPicPopupWindow this$0;
    
    SelectPicPopupWindow$6(final SelectPicPopupWindow this$0) {
        this.this$0 = this$0;
    }
    
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean handled = true;
        final int top = this.this$0.mMenuView.findViewById(2131165592).getTop();
        final int y = (int)motionEvent.getY();
        // Action 1 is ACTION_UP; an up event at or below that top returns false, while every other
        // event is consumed.
        if (motionEvent.getAction() == 1) {
            if (y < top) {
                this.this$0.dismiss();
            } else {
                handled = false;
            }
        }
        return handled;
    }
}
