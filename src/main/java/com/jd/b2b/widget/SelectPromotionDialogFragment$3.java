package com.jd.b2b.widget;

import android.view.MotionEvent;
import android.view.View;

import com.jd.b2b.R;

class SelectPromotionDialogFragment$3 implements View.OnTouchListener {
    final SelectPromotionDialogFragment fragment;
    final View menuView;
    
    SelectPromotionDialogFragment$3(final SelectPromotionDialogFragment fragment, final View menuView) {
        this.fragment = fragment;
        this.menuView = menuView;
    }
    
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean handled = true;
        final int top = this.menuView.findViewById(R.id.promotion_pop_layout).getTop();
        final int y = (int)motionEvent.getY();
        // Releasing above that view's top closes the dialog. A release
        // below it is not consumed, while all other events are.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                this.fragment.dismiss();
            } else {
                handled = false;
            }
        }
        return handled;
    }
}
