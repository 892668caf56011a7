package com.jd.psi.wedgit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A goods name on one line, cut with an ellipsis.
 */
public class SingleLineTextView extends TextView {

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setAttribute(String text) {
        setText(text);
    }
}
