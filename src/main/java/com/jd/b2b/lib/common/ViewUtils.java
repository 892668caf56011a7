/*
 * Static helpers that measure text with a fresh Paint and change a view's margins.
 */
package com.jd.b2b.lib.common;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout helpers.
 */
public class ViewUtils {

    /** The width in pixels of the text at the given text size. */
    public static int getCharacterWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // A null text is measured as empty, giving 0. The width is rounded up, so 10.2 px becomes
        // 11.
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params hold no margins, including null params, are left unchanged.
        // requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
