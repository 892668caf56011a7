/*
 * TextView that is measured as a square: onMeasure passes the width spec to the superclass for
 * both dimensions, so an exact 80 px width also gives an exact 80 px height.
 */
package com.jd.b2b.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 正方形的TextView
 */
@SuppressLint("AppCompatCustomView")
public class SquareTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        // Delegates with a defStyleAttr of 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2624,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Passing widthMeasureSpec twice is what makes the view square; the height spec from the
        // parent is not used.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
