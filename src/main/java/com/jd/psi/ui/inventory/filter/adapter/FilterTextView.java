package com.jd.psi.ui.inventory.filter.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A filter choice: selected ones show in the selected colours of their background.
 */
public class FilterTextView extends TextView {

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelect(boolean select) {
        setSelected(select);
        setTextColor(select ? 0xFFFF5745 : 0xFF333333);
    }
}
