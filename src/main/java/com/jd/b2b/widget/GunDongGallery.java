/*
 * Makes a Gallery advance by exactly one item per fling, instead of a free momentum scroll, by
 * turning each fling into a single directional key press.
 */
package com.jd.b2b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GunDongGallery extends Gallery {  
    
    public GunDongGallery(Context context) {  
        super(context);  
    }  
  
    public GunDongGallery(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public GunDongGallery(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
            float velocityY) {  
        // For example, a fling from x 300 to x 500 moves right, so isScrollingLeft is true and
        // DPAD_LEFT steps to the previous item.
        int keyCode;  
        if (isScrollingLeft(e1, e2)) {  
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;  
        } else {  
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;  
        }  
        onKeyDown(keyCode, null);  
        // Returning true marks the fling as handled so the base class does not also run its own
        // fling.
        return true;  
    }  
  
    /** 
     * 判断是否向左滚动 
     */  
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {  
		// True when the finger ended to the right of where it started.
		return e2.getX() > e1.getX();  
    }  
  
}
