/*
 * Joins label and value and colours from the label's end to the text's end, so only the value is
 * tinted.
 */
package com.jd.psi.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A label followed by its value in the given colour.
 */
public class TextSpanUtils {

    public static CharSequence getTextStyle(String label, String value, String color) {
        String text = label + (value == null ? "" : value);
        SpannableString span = new SpannableString(text);
        // A null value leaves an empty coloured span; parseColor throws for a colour string it
        // cannot read.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), label.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
