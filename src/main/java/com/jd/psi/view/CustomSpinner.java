/*
 * Spinner that remembers the last position given to either setSelection overload and returns that
 * stored value from getSelectedItemPosition instead of the widget's own selection.
 */
package com.jd.psi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * 自定义Spinner，记录当前选中的位置
 */
@SuppressLint("AppCompatCustomView")
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * -1 until setSelection has been called on this instance.
     */
    private int currSelect = -1;

    @Override
    public void setSelection(int position) {
        currSelect = position;
        super.setSelection(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        currSelect = position;
        super.setSelection(position, animate);
    }

    @Override
    public int getSelectedItemPosition() {
        // Returns only what setSelection recorded, never the superclass's position.
        return currSelect;
    }

}
