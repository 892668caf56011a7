/*
 * Builds a full-width popup from layout_common_dialog over a dimmed backdrop, with a custom window
 * animation. It is focusable so it takes key and touch input, and any touch on the content view
 * closes it.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;

public class DialogPopupWindow extends PopupWindow{

    private View mMenuView;

    @SuppressWarnings("deprecation")
	public DialogPopupWindow(MyActivity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_common_dialog, null);

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        // 0xb0000000 is ARGB: alpha 0xb0 (176 of 255, about 69% opaque) over black, so the screen
        // behind shows through darkened.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning true consumes the touch, so child views of the content never receive
                // it.
                return true;
            }
        });

    }
}
