package com.jd.b2b.component.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Backgrounds of goods labels: a rounded box with a coloured frame and fill.
 */
public class GradientDrawableUtils {

    /** A rounded box framed in strokeColor and filled with fillColor. */
    public static void setGradientDrawable(View view, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dip2px(2));
        drawable.setStroke(1, strokeColor);
        drawable.setColor(fillColor);
        view.setBackground(drawable);
    }

    /** The box of a cart line's buy-limit label. */
    public static void setSkuLimitGradientDrawable(View view, int strokeColor, int fillColor) {
        setGradientDrawable(view, strokeColor, fillColor);
    }
}
