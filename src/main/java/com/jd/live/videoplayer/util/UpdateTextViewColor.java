package com.jd.live.videoplayer.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Colours a part of a comment line, such as the sender's name. */
public class UpdateTextViewColor {
    private static final UpdateTextViewColor INSTANCE = new UpdateTextViewColor();

    public static UpdateTextViewColor getInstance() {
        return INSTANCE;
    }

    /** Whether the part occurs in the text, so that it can be coloured. */
    public boolean setMatchRule(String text, String part) {
        return text != null && part != null && part.length() > 0 && text.contains(part);
    }

    /** Shows the text with the characters from start to end in the colour. */
    public void setForeColor(CharSequence text, int start, int end, int color, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
